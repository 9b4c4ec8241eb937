package com.pingan.education.student.preclass.data.remote.entity;

import com.pingan.education.student.preclass.utils.PreviewUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentMicrCourseResp {
    String fileType;
    String fileUrl;
    int status;
    String studentResourceId;
    String tagPositions;
    public String extension;
    String lastExitPlaySecond;
    /**
     * The list lives as long as the object and is refilled on each parse.
     */
    List<Integer> tags = new ArrayList<>();

    /**
     * Resume position, parsed from a string. Unparseable or missing input gives 0.
     */
    public long getLastExitPlaySecond() {
        return PreviewUtils.getLongValue(lastExitPlaySecond,0);
    }

    public void setLastExitPlaySecond(String lastExitPlaySecond) {
        this.lastExitPlaySecond = lastExitPlaySecond;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudentResourceId() {
        return studentResourceId;
    }

    public void setStudentResourceId(String studentResourceId) {
        this.studentResourceId = studentResourceId;
    }


    /**
     * Parses "a,b,c" or a single value into ints. Entries that give -1 are skipped, so a literal
     * -1 tag is also dropped. Each call clears and refills the same list, so repeated calls
     * give the same positions. A null tagPositions throws here.
     */
    public List<Integer> getTagPositions() {
        tags.clear();
        if (tagPositions.contains(",")) {
            String[] sts = tagPositions.split(",");
            for (String i : sts) {
                int tag = PreviewUtils.getIntValue(i, -1);
                if (tag != -1) {
                    tags.add(tag);
                }
            }
        } else {
            int tag = PreviewUtils.getIntValue(tagPositions, -1);
            if (tag != -1) {
                tags.add(tag);
            }
        }

        return tags;
    }

    public void setTagPositions(String tagPositions) {
        this.tagPositions = tagPositions;
    }
}
