/*
 * Carries one exercise row plus its students and questions, held as lists in memory, and sends
 * them between components as a Parcel. greenDAO attaches a session through __setDaoSession. Those
 * transient fields are never written to the Parcel, so an unparceled copy has no session or DAO.
 * eKey and downloadCourseId are boxed Longs written with writeValue, so null comes back as null.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "EXERCISE_ENTITY": one student group's exercise of a practice, with the
 * group's students and its questions (kept in their own tables, see DownloadDB).
 */
public class ExerciseEntity implements Parcelable {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExerciseEntityDao myDao;

    /**
     * Boxed so it can be null. It is read and written with readValue and writeValue because a
     * primitive writeLong would throw on null when unboxing.
     */
    private Long eKey;
    private Long downloadCourseId;
    private String id;
    private String groupId;
    private String groupName;
    /**
     * Both lists start empty, so an entity built with the no-arg constructor returns a list rather
     * than null. The five-argument constructor, the setters or a Parcel carrying a null list can
     * still leave them null.
     */
    private List<BaseStudentEntity> students = new ArrayList<>();
    private List<QuestionsEntity> teachingPlanQuestions = new ArrayList<>();

    public ExerciseEntity() {
    }

    /**
     * Stores the given lists by reference without copying them; eKey and downloadCourseId stay
     * null until their setters are called.
     */
    public ExerciseEntity(String id, String groupId, String groupName, List<QuestionsEntity> teachingPlanQuestions,
                          List<BaseStudentEntity> students) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.teachingPlanQuestions = teachingPlanQuestions;
        this.students = students;
    }

    public Long getEKey() {
        return eKey;
    }

    public void setEKey(Long eKey) {
        this.eKey = eKey;
    }

    public Long getDownloadCourseId() {
        return downloadCourseId;
    }

    public void setDownloadCourseId(Long downloadCourseId) {
        this.downloadCourseId = downloadCourseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<BaseStudentEntity> getStudents() {
        return students;
    }

    public void setStudents(List<BaseStudentEntity> students) {
        this.students = students;
    }

    public List<QuestionsEntity> getTeachingPlanQuestions() {
        return teachingPlanQuestions;
    }

    public void setTeachingPlanQuestions(List<QuestionsEntity> teachingPlanQuestions) {
        this.teachingPlanQuestions = teachingPlanQuestions;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the DAO from the session, or clears it when the session is null, so detaching the
        // entity leaves no DAO from the old session behind.
        myDao = daoSession != null ? daoSession.getExerciseEntityDao() : null;
    }

    protected ExerciseEntity(Parcel in) {
        eKey = (Long) in.readValue(Long.class.getClassLoader());
        downloadCourseId = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        // writeTypedList(null) writes a length of -1, which createTypedArrayList turns back into
        // null. A null list on the sending side therefore arrives here as null, not empty.
        students = in.createTypedArrayList(BaseStudentEntity.CREATOR);
        teachingPlanQuestions = in.createTypedArrayList(QuestionsEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: two boxed keys, three strings,
        // then the students and questions lists, each parceled through its element's own
        // writeToParcel.
        dest.writeValue(eKey);
        dest.writeValue(downloadCourseId);
        dest.writeString(id);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeTypedList(students);
        dest.writeTypedList(teachingPlanQuestions);
    }

    public static final Creator<ExerciseEntity> CREATOR = new Creator<ExerciseEntity>() {
        @Override
        public ExerciseEntity createFromParcel(Parcel source) {
            return new ExerciseEntity(source);
        }

        @Override
        public ExerciseEntity[] newArray(int size) {
            return new ExerciseEntity[size];
        }
    };
}
