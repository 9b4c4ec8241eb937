/*
 * Holds one exam as read from the data layer: its id, name, start time, grade, classes and
 * subjects, where each subject may carry paper relations. getSubjectPaper builds, once, a map from
 * subject id to that subject's first paper id, and sets isShowAnswerCard while doing so.
 * getIsShowAnswerCard therefore runs that build before reading the flag. getPaperId and
 * getClassName read only the first subject or class.
 */
package com.pingan.education.examination.main.data.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamEntity {
    private String id;
    private String examName;
    private String subjectId;
    private String startTime;
    private String gradeName;//年级名
    private List<ClassList> classNames;//班级列表
    private List<SubjectList> subjectNames;//科目列表
    /**
     * Starts false and becomes true only inside getSubjectPaper, when some subject has at least
     * one paper relation.
     */
    private Boolean isShowAnswerCard = false;
    private HashMap<String, String> isShowSubject;//判断是否显示答题卡（数据有paperid）

    /**
     * Builds the map only while it is still null and subjectNames exists, so later calls return
     * the same cached map. Example: subjects A with paper P1 and B with none give {A=P1, B=""} and
     * set the flag. If subjectNames is null, null is returned and the build is tried again next
     * call.
     */
    public HashMap<String, String> getSubjectPaper() {
        if (isShowSubject == null && subjectNames != null) {
            isShowSubject = new HashMap<String, String>(subjectNames.size());
            for (SubjectList item : subjectNames) {
                // getPaperRelList never returns null, so size() is safe here.
                if (item.getPaperRelList().size() > 0) {
                    isShowSubject.put(item.subjectId, item.getPaperRelList().get(0).getPaperId());
                    isShowAnswerCard = true;
                } else {
                    isShowSubject.put(item.subjectId, "");
                }
            }
        }
        return isShowSubject;
    }

    public Boolean getIsShowAnswerCard() {
        // Runs the lazy build first so the flag reflects the subjects.
        getSubjectPaper();
        return isShowAnswerCard;
    }

    public String getId() {
        return id;
    }

    public String getExamName() {
        return examName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getGradeName() {
        return gradeName;
    }
    
    /**
     * Reads the first class only; it needs classNames to be non-null and non-empty.
     */
    public String getClassName() {
        return getClassNames().get(0).getClassName();
    }
    
    public List<ClassList> getClassNames() {
        return classNames;
    }
    
    public List<SubjectList> getSubjectNames() {
        return subjectNames;
    }

    public class SubjectList {
        private String subjectId;
        private String subjectName;
        private List<PaperRel> paperRelList;
        
        public String getSubjectId() {
            return subjectId;
        }
        
        public String getSubjectName() {
            return subjectName;
        }
        
        public List<PaperRel> getPaperRelList() {
            // When the list is null, a new empty list is returned each call, so additions to it
            // are not kept.
            return paperRelList == null ? new ArrayList<PaperRel>() : paperRelList;
        }

        private class PaperRel {
            private String paperId;

            public String getPaperId() {
                return paperId;
            }
        }
    }
    
    private class ClassList {
        private String classId;
        private String className;

        public String getClassName() {
            return className;
        }
    }

    /**
     * Returns the first paper id of the first subject, or "-PaperId" when there are no subjects or
     * that subject has no paper relation, or "PaperId00" when the first relation entry is null.
     */
    public String getPaperId() {
        if (subjectNames == null || subjectNames.size() <= 0 || getSubjectNames().get(0).getPaperRelList().size() <= 0) {
            return "-PaperId";
        } else {
            if (subjectNames == null || subjectNames.get(0) == null || getSubjectNames().get(0).getPaperRelList().get(0) == null) {
                return "PaperId00";
            } else {
                return getSubjectNames().get(0).getPaperRelList().get(0).paperId;
            }
        }
    }

    public List<SubjectList> getSubjectList() {
        return subjectNames;
    }
}
