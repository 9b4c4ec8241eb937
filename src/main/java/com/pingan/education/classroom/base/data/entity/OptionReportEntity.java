/*
 * Holds one option's result for a question: a parent key, an integer share, the option text and
 * the students who picked it. It is sent between components as a Parcel. greenDAO binds the
 * session and DAO through __setDaoSession, and neither is written to the Parcel, so an unparceled
 * copy has no DAO until a session is attached again.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "OPTION_REPORT_ENTITY": one option of a reported question, the share of
 * students who chose it and those students.
 */
public class OptionReportEntity implements Parcelable {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OptionReportEntityDao myDao;

    private Long oKey;
    private Long questionReportId;
    /**
     * Stored as an int, so any fractional share must be rounded before it is set. It is written
     * with writeInt and read with readInt in the third slot.
     */
    private int choosePercent;
    private String content;
    /**
     * Starts empty for the no-arg constructor, but a Parcel that carried a null list replaces it
     * with null, because createTypedArrayList returns null for a written -1 length.
     */
    private List<StudentEntity> studentList = new ArrayList<>();

    public OptionReportEntity() {
    }

    public Long getOKey() {
        return oKey;
    }

    public void setOKey(Long oKey) {
        this.oKey = oKey;
    }

    public Long getQuestionReportId() {
        return questionReportId;
    }

    public void setQuestionReportId(Long questionReportId) {
        this.questionReportId = questionReportId;
    }

    public int getChoosePercent() {
        return choosePercent;
    }

    public void setChoosePercent(int choosePercent) {
        this.choosePercent = choosePercent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<StudentEntity> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentEntity> studentList) {
        this.studentList = studentList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the DAO from the given session, or sets it to null when detaching, so the entity
        // never keeps a DAO from an old session.
        myDao = daoSession != null ? daoSession.getOptionReportEntityDao() : null;
    }

    protected OptionReportEntity(Parcel in) {
        // readValue with the Long class loader mirrors writeValue and keeps null keys null. All
        // five reads must follow writeToParcel's order exactly, or each later field is read from
        // the wrong bytes.
        oKey = (Long) in.readValue(Long.class.getClassLoader());
        questionReportId = (Long) in.readValue(Long.class.getClassLoader());
        choosePercent = in.readInt();
        content = in.readString();
        studentList = in.createTypedArrayList(StudentEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(oKey);
        dest.writeValue(questionReportId);
        dest.writeInt(choosePercent);
        dest.writeString(content);
        // Each StudentEntity in the list is written through its own writeToParcel, so that class's
        // field order also becomes part of this Parcel.
        dest.writeTypedList(studentList);
    }

    public static final Creator<OptionReportEntity> CREATOR = new Creator<OptionReportEntity>() {
        @Override
        public OptionReportEntity createFromParcel(Parcel source) {
            return new OptionReportEntity(source);
        }

        @Override
        public OptionReportEntity[] newArray(int size) {
            return new OptionReportEntity[size];
        }
    };
}
