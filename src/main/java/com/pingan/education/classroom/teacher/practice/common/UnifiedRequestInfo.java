/*
 * Parcelable holder for a unified practice session's request data: voice and time settings, round
 * id, the downloaded practice entity, student lists and package paths. Several getters compute
 * values instead of reading fields. Class id and class record id come from
 * ClassRoomClassInfoRepository, school id from the logged-in user's corp id, and chapter and
 * exercise ids from the practice entity. setStudentEntities also rebuilds classAnswerStudentId
 * from the students' person ids. The parcel constructor reads fields in the same order that
 * writeToParcel writes them.
 */
package com.pingan.education.classroom.teacher.practice.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.practice.unified.waitstudent.WaitStudentEntity;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnifiedRequestInfo implements Parcelable {
    private boolean isUseVoice;//否使用语音播报
    private int totalTime;//教师设定总时长
    private String roundId;
    private DownloadPracticeEntity practiceEntity;
    String chapterId;
    private String classRecordId;//会话id
    private String classId;// 班级Id
    private String schoolId;//学校id
    private String exerciseId;//教学计划questionId
    private List<WaitStudentEntity> studentEntities = new ArrayList<>();
    /**
     * Person ids of studentEntities in the same order, rebuilt by setStudentEntities.
     */
    private List<String> classAnswerStudentId = new ArrayList<>();
    private List<String> joinStudentsId = new ArrayList<>();
    //题目作答学生id
    private HashMap<String, List<String>> questionStudentId = new HashMap<>();

    private String pcStudentDownLoadZIPPath;//pc本地http 地址
    private String localZipPath;//改为local存储后本地包路径

    public UnifiedRequestInfo() {
    }

    /**
     * Reads must follow writeToParcel exactly: a byte, an int, six strings, a parcelable, a typed
     * list, a list, two strings, a list and a serializable. Changing one side without the other
     * shifts every later field.
     */
    protected UnifiedRequestInfo(Parcel in) {
        // The boolean travels as a byte, and any nonzero value reads back as true.
        isUseVoice = in.readByte() != 0;
        totalTime = in.readInt();
        roundId = in.readString();
        classRecordId = in.readString();
        classId = in.readString();
        schoolId = in.readString();
        chapterId = in.readString();
        exerciseId = in.readString();
        practiceEntity = in.readParcelable(DownloadPracticeEntity.class.getClassLoader());
        studentEntities = in.createTypedArrayList(WaitStudentEntity.CREATOR);
        // Fresh lists are created first because readList appends into the list it is given.
        classAnswerStudentId = new ArrayList<>();
        in.readList(classAnswerStudentId, String.class.getClassLoader());
        pcStudentDownLoadZIPPath = in.readString();
        localZipPath = in.readString();
        joinStudentsId = new ArrayList<>();
        in.readList(joinStudentsId, String.class.getClassLoader());
        // The map makes the round trip through Java serialization, so its value lists must be
        // serializable; the cast back is unchecked.
        questionStudentId = (HashMap<String, List<String>>) in.readSerializable();
    }

    public static final Creator<UnifiedRequestInfo> CREATOR = new Creator<UnifiedRequestInfo>() {
        @Override
        public UnifiedRequestInfo createFromParcel(Parcel in) {
            return new UnifiedRequestInfo(in);
        }

        @Override
        public UnifiedRequestInfo[] newArray(int size) {
            return new UnifiedRequestInfo[size];
        }
    };

    public List<String> getClassAnswerStudentId() {
        return classAnswerStudentId;
    }

    public String getClassId() {
        // Reads the repository's public mClassesId field, not the classId field of this object.
        return ClassRoomClassInfoRepository.getInstance().mClassesId;
    }

    public String getSchoolId() {
        // The school id is the current user's corp id.
        return UserCenter.getUserInfo().getCorpId();
    }

    public String getClassRecordId() {
        return ClassRoomClassInfoRepository.getInstance().getClassRecordId();
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isUseVoice() {
        return isUseVoice;
    }

    public void setUseVoice(boolean useVoice) {
        isUseVoice = useVoice;
    }

    public String getChapterId() {
        if (practiceEntity == null) {
            return "";
        }
        return practiceEntity.getChapterId();
    }

    public String getExerciseId() {
        if (practiceEntity == null) {
            return "";
        }
        // Expects getExercises to return a non-null list. For example, exercises [e1, e2] give
        // e1's id, and an empty list gives "".
        if (practiceEntity.getExercises().size() == 0) {
            return "";
        } else {

            return practiceEntity.getExercises().get(0).getId();
        }
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public DownloadPracticeEntity getPracticeEntity() {
        return practiceEntity;
    }

    public void setPracticeEntity(DownloadPracticeEntity practiceEntity) {
        this.practiceEntity = practiceEntity;
    }

    public List<WaitStudentEntity> getStudentEntities() {
        return studentEntities;
    }

    /**
     * For example, students with person ids A and B give classAnswerStudentId [A, B], while null
     * stores null and leaves classAnswerStudentId empty.
     */
    public void setStudentEntities(List<WaitStudentEntity> studentEntities) {
        this.studentEntities = studentEntities;
        // The list is cleared in place, so a list obtained earlier from getClassAnswerStudentId
        // sees the new contents.
        this.classAnswerStudentId.clear();
        if (studentEntities == null) {
            return;
        }
        for (int i = 0; i < studentEntities.size(); i++) {
            this.classAnswerStudentId.add(studentEntities.get(i).getPersonId());
        }
    }

    public String getPcStudentDownLoadZIPPath() {
        return pcStudentDownLoadZIPPath;
    }

    public void setPcStudentDownLoadZIPPath(String pcStudentDownLoadZIPPath) {
        this.pcStudentDownLoadZIPPath = pcStudentDownLoadZIPPath;
    }

    public String getLocalZipPath() {
        return localZipPath;
    }

    public void setLocalZipPath(String localZipPath) {
        this.localZipPath = localZipPath;
    }

    public List<String> getJoinStudentsId() {
        return joinStudentsId;
    }

    public void setJoinStudentsId(List<String> joinStudentsId) {
        this.joinStudentsId = joinStudentsId;
    }

    public HashMap<String, List<String>> getTeachingPlanQuestionstudentId() {
        // Returns the live map, so changes by the caller affect this object.
        return questionStudentId;
    }

    public void setQuestionStudentId(String questionId, List<String> joinStudentsId) {
        // A later call with the same question id replaces the earlier student list.
        this.questionStudentId.put(questionId, joinStudentsId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0, and read back with != 0.
        dest.writeByte(this.isUseVoice ? (byte) 1 : (byte) 0);
        dest.writeInt(this.totalTime);
        dest.writeString(this.roundId);
        dest.writeString(this.classRecordId);
        dest.writeString(this.classId);
        dest.writeString(this.schoolId);
        dest.writeString(this.chapterId);
        dest.writeString(this.exerciseId);
        dest.writeParcelable(this.practiceEntity, flags);
        dest.writeTypedList(this.studentEntities);
        dest.writeList(this.classAnswerStudentId);
        dest.writeString(this.pcStudentDownLoadZIPPath);
        dest.writeString(this.localZipPath);
        dest.writeList(this.joinStudentsId);
        dest.writeSerializable(this.questionStudentId);
    }
}
