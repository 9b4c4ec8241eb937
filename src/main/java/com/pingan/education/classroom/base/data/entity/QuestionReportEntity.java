/*
 * Carries one question's report data, including its list of option reports, between Android
 * components as a Parcelable. It is also a greenDAO entity with a key (qKey) and a parent key
 * (groupExerciseReportId). writeToParcel and the Parcel constructor must handle the same fields in
 * the same order. The DAO session is not parcelled. So an instance rebuilt from a Parcel, or made
 * with new, cannot delete, refresh or update itself until __setDaoSession links it to a session.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity(实体类)
 */
public class QuestionReportEntity implements  Parcelable {

    /**
     * Nullable key; the Parcel code uses writeValue and readValue for it and for
     * groupExerciseReportId so that null survives the round trip, which writeLong could not carry.
     */
    private Long qKey;
    private Long groupExerciseReportId;
    private int sortNo;
    private String customTypeId;
    private String listenKey;
    private String listenUrl;
    private String questionId;

    public Long getGroupExerciseReportId() {
        return groupExerciseReportId;
    }

    public void setGroupExerciseReportId(Long groupExerciseReportId) {
        this.groupExerciseReportId = groupExerciseReportId;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getCustomTypeId() {
        return customTypeId;
    }

    public void setCustomTypeId(String customTypeId) {
        this.customTypeId = customTypeId;
    }

    public String getListenKey() {
        return listenKey;
    }

    public void setListenKey(String listenKey) {
        this.listenKey = listenKey;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionOptionAnswer() {
        return questionOptionAnswer;
    }

    public void setQuestionOptionAnswer(int questionOptionAnswer) {
        this.questionOptionAnswer = questionOptionAnswer;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomTypeName() {
        return customTypeName;
    }

    public void setCustomTypeName(String customTypeName) {
        this.customTypeName = customTypeName;
    }
    /**
     * These fields are declared after the accessors but still take part in the Parcel order,
     * between questionId and the option list.
     */
    private int questionOptionAnswer;
    private String typeName;
    private int typeId;
    private int correctRate;
    private String content;
    private String customTypeName;

    /**
     * Starts as an empty list, so getOptionReportList returns non-null until resetOptionReportList
     * sets the list to null.
     */
    private List<OptionReportEntity> optionReportList = new ArrayList<>();

    public QuestionReportEntity() {
    }

    /**
     * The read order must mirror writeToParcel exactly; a mismatch shifts every later field, for
     * example reading listenKey into customTypeId.
     */
    protected QuestionReportEntity(Parcel in) {
        qKey = (Long) in.readValue(Long.class.getClassLoader());
        groupExerciseReportId = (Long) in.readValue(Long.class.getClassLoader());
        sortNo = in.readInt();
        customTypeId = in.readString();
        listenKey = in.readString();
        listenUrl = in.readString();
        questionId = in.readString();
        questionOptionAnswer = in.readInt();
        typeName = in.readString();
        typeId = in.readInt();
        correctRate = in.readInt();
        content = in.readString();
        customTypeName = in.readString();
        // createTypedArrayList uses OptionReportEntity.CREATOR and returns null when a null list
        // was written, so a reset list is still null after the round trip.
        optionReportList = in.createTypedArrayList(OptionReportEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(qKey);
        dest.writeValue(groupExerciseReportId);
        dest.writeInt(sortNo);
        dest.writeString(customTypeId);
        dest.writeString(listenKey);
        dest.writeString(listenUrl);
        dest.writeString(questionId);
        dest.writeInt(questionOptionAnswer);
        dest.writeString(typeName);
        dest.writeInt(typeId);
        dest.writeInt(correctRate);
        dest.writeString(content);
        dest.writeString(customTypeName);
        // writeTypedList records a null list as a size of -1, which is how a reset
        // optionReportList is written.
        dest.writeTypedList(optionReportList);
    }

    public static final Parcelable.Creator<QuestionReportEntity> CREATOR = new Parcelable.Creator<QuestionReportEntity>() {
        @Override
        public QuestionReportEntity createFromParcel(Parcel source) {
            return new QuestionReportEntity(source);
        }

        @Override
        public QuestionReportEntity[] newArray(int size) {
            return new QuestionReportEntity[size];
        }
    };

    public Long getQKey() {
        return qKey;
    }

    public void setQKey(Long qKey) {
        this.qKey = qKey;
    }

    public List<OptionReportEntity> getOptionReportList() {
        return optionReportList;
    }

    public void setOptionReportList(List<OptionReportEntity> optionReportList) {
        this.optionReportList = optionReportList;
    }

    /** Resets the option report list to null. */
    public synchronized void resetOptionReportList() {
        optionReportList = null;
    }

    /**
     * transient keeps the session out of Java serialization; it is also left out of the Parcel, so
     * it must be set again after unparcelling.
     */
    transient private DaoSession daoSession;

    /** Used for active entity operations. */
    transient private QuestionReportEntityDao myDao;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getQuestionReportEntityDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws a clear DaoException rather than a NullPointerException when the entity is not
        // attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // refresh reloads the fields from the row with this entity's key, replacing any changes
        // that were not saved.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
