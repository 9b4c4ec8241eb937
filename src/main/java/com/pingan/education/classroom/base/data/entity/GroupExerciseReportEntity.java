/*
 * Holds one group's exercise report for a downloaded course: counts, percentages and a correct
 * rate, plus question reports and a list of unfinished students. GroupExerciseReportEntityDao
 * stores the twelve scalar fields and attaches the session that delete, refresh and update rely
 * on. The two lists are not table columns. They travel with the scalars through writeToParcel and
 * the Parcel constructor, which must read fields in the order they were written. A copy rebuilt
 * from a Parcel has no DAO attached, so its persistence calls throw.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "GROUP_EXERCISE_REPORT_ENTITY".
 */
public class GroupExerciseReportEntity implements Parcelable {

    /**
     * Primary key; it is null until the entity is inserted and the DAO writes the rowid back.
     */
    private Long gKey;
    /**
     * Boxed, but its column is NOT NULL; the DAO's lookup query uses it to find all reports for
     * one course.
     */
    private Long downloadCourseId;
    private int questionCount;
    private int studentCount;
    private String studentGroupName;
    private String studentGroupId;
    private int exerciseCompleteStudentCount;
    private int completeStudentCount;
    private int completeStudentPercent;
    private int correctRate;
    private int participantStudentCount;
    private int participantStudentPercent;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient GroupExerciseReportEntityDao myDao;

    /**
     * Starts empty so callers can add to it without a null check; resetQuestionReportList sets it
     * to null instead.
     */
    private List<QuestionReportEntity> questionReportList=new ArrayList<>();

    /**
     * Empty by default and null after resetNotFinishStudentList; like the question list, it is not
     * a column of the table.
     */
    private List<StudentEntity> notFinishStudentList=new ArrayList<>();

    public GroupExerciseReportEntity() {
    }

    public Long getDownloadCourseId() {
        return this.downloadCourseId;
    }

    public void setDownloadCourseId(Long downloadCourseId) {
        this.downloadCourseId = downloadCourseId;
    }

    public int getQuestionCount() {
        return this.questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getStudentCount() {
        return this.studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getStudentGroupName() {
        return this.studentGroupName;
    }

    public void setStudentGroupName(String studentGroupName) {
        this.studentGroupName = studentGroupName;
    }

    public String getStudentGroupId() {
        return this.studentGroupId;
    }

    public void setStudentGroupId(String studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public int getExerciseCompleteStudentCount() {
        return this.exerciseCompleteStudentCount;
    }

    public void setExerciseCompleteStudentCount(int exerciseCompleteStudentCount) {
        this.exerciseCompleteStudentCount = exerciseCompleteStudentCount;
    }

    public int getCompleteStudentCount() {
        return this.completeStudentCount;
    }

    public void setCompleteStudentCount(int completeStudentCount) {
        this.completeStudentCount = completeStudentCount;
    }

    public int getCompleteStudentPercent() {
        return this.completeStudentPercent;
    }

    public void setCompleteStudentPercent(int completeStudentPercent) {
        this.completeStudentPercent = completeStudentPercent;
    }

    public int getCorrectRate() {
        return this.correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public int getParticipantStudentCount() {
        return this.participantStudentCount;
    }

    public void setParticipantStudentCount(int participantStudentCount) {
        this.participantStudentCount = participantStudentCount;
    }

    public int getParticipantStudentPercent() {
        return this.participantStudentPercent;
    }

    public void setParticipantStudentPercent(int participantStudentPercent) {
        this.participantStudentPercent = participantStudentPercent;
    }

    public List<QuestionReportEntity> getQuestionReportList() {
        return questionReportList;
    }

    public void setQuestionReportList(List<QuestionReportEntity> questionReportList) {
        this.questionReportList = questionReportList;
    }

    public List<StudentEntity> getNotFinishStudentList() {
        return notFinishStudentList;
    }

    public void setNotFinishStudentList(List<StudentEntity> notFinishStudentList) {
        this.notFinishStudentList = notFinishStudentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type marker ahead of the value, so a null gKey or downloadCourseId
        // survives the round trip, which writeLong could not do.
        dest.writeValue(this.gKey);
        dest.writeValue(this.downloadCourseId);
        dest.writeInt(this.questionCount);
        dest.writeInt(this.studentCount);
        dest.writeString(this.studentGroupName);
        dest.writeString(this.studentGroupId);
        dest.writeInt(this.exerciseCompleteStudentCount);
        dest.writeInt(this.completeStudentCount);
        dest.writeInt(this.completeStudentPercent);
        dest.writeInt(this.correctRate);
        dest.writeInt(this.participantStudentCount);
        dest.writeInt(this.participantStudentPercent);
        // Each element is written with its own writeToParcel; the constructor rebuilds the
        // elements with the matching CREATOR.
        dest.writeTypedList(this.questionReportList);
        dest.writeTypedList(this.notFinishStudentList);
    }

    /**
     * Reads in exactly the order writeToParcel writes: two values, two ints, two strings, six
     * ints, then two lists. Reordering either side shifts every later field.
     */
    protected GroupExerciseReportEntity(Parcel in) {
        this.gKey = (Long) in.readValue(Long.class.getClassLoader());
        this.downloadCourseId = (Long) in.readValue(Long.class.getClassLoader());
        this.questionCount = in.readInt();
        this.studentCount = in.readInt();
        this.studentGroupName = in.readString();
        this.studentGroupId = in.readString();
        this.exerciseCompleteStudentCount = in.readInt();
        this.completeStudentCount = in.readInt();
        this.completeStudentPercent = in.readInt();
        this.correctRate = in.readInt();
        this.participantStudentCount = in.readInt();
        this.participantStudentPercent = in.readInt();
        // createTypedArrayList returns a new list, which replaces the empty default set at the
        // field declaration.
        this.questionReportList = in.createTypedArrayList(QuestionReportEntity.CREATOR);
        this.notFinishStudentList = in.createTypedArrayList(StudentEntity.CREATOR);
    }

    /**
     * Required by Parcelable so that Android can rebuild the report from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<GroupExerciseReportEntity> CREATOR = new Parcelable.Creator<GroupExerciseReportEntity>() {
        @Override
        public GroupExerciseReportEntity createFromParcel(Parcel source) {
            return new GroupExerciseReportEntity(source);
        }

        @Override
        public GroupExerciseReportEntity[] newArray(int size) {
            return new GroupExerciseReportEntity[size];
        }
    };

    public Long getGKey() {
        return this.gKey;
    }

    public void setGKey(Long gKey) {
        this.gKey = gKey;
    }


    /**
     * Synchronized on this entity; it sets the list to null rather than clearing it, so later
     * callers of getQuestionReportList receive null.
     */
    public synchronized void resetQuestionReportList() {
        questionReportList = null;
    }

    public synchronized void resetNotFinishStudentList() {
        notFinishStudentList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, which the DAO's attachEntity calls; an object
        // created with new or read from a Parcel fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Re-reads the row by gKey and overwrites this object's scalar fields.
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the twelve columns that the DAO binds; the two lists are not saved.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getGroupExerciseReportEntityDao() : null;
    }

}
