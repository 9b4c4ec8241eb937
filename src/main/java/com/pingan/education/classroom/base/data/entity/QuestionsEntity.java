/*
 * Carries one question's content, answers, score and selection state, and can be passed between
 * Android components as a Parcelable. The is...Type checks compare typeId with the PRACTICE_*
 * constants to tell choice, blank, subjective and self-check questions apart. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because a Parcel stores
 * values by position and keeps no field names.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionsEntity implements Parcelable {

    /**
     * These are the typeId values the is...Type methods test; a typeId that matches none of them,
     * such as 4, makes all four checks return false.
     */
    public static final int PRACTICE_CHOICE_TYPE = 1;
    public static final int PRACTICE_BLANK_TYPE = 2;
    public static final int PRACTICE_SUBJECTIVE_TYPE = 3;
    public static final int PRACTICE_SELF_CHECK_TYPE = 31;

    /**
     * A boxed Long that may be null; it is parcelled with writeValue, which keeps a null.
     */
    private Long qKey;
    private Long exerciseId;
    private String id;
    private int sortNo;

    private int isObjective;
    private String customTypeId;
    private String customTypeName;

    private String listenKey;
    private String choice;
    private String content;
    private String method;
    private int typeId;
    private String typeName;
    private int duration;
    private String options;
    private String optionsAnswer;
    private String answers;
    private double score;
    private String analyse;
    private int current;
    private String answerPic;
    /**
     * Two accessor pairs, isSelected/setSelected and getIsSelected/setIsSelected, read and write
     * this same field.
     */
    private boolean isSelected;

    public String getAnswerPic() {
        return answerPic;
    }

    public void setAnswerPic(String answerPic) {
        this.answerPic = answerPic;
    }

    public Long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(Long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getIsObjective() {
        return isObjective;
    }

    public void setIsObjective(int isObjective) {
        this.isObjective = isObjective;
    }

    public String getCustomTypeId() {
        return customTypeId;
    }

    public void setCustomTypeId(String customTypeId) {
        this.customTypeId = customTypeId;
    }

    public String getCustomTypeName() {
        return customTypeName;
    }

    public void setCustomTypeName(String customTypeName) {
        this.customTypeName = customTypeName;
    }

    public String getListenKey() {
        return listenKey;
    }

    public void setListenKey(String listenKey) {
        this.listenKey = listenKey;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptionsAnswer() {
        return optionsAnswer;
    }

    public void setOptionsAnswer(String optionsAnswer) {
        this.optionsAnswer = optionsAnswer;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 是否为选择题
     *
     * @return
     */
    public boolean isMultipleChoiceType() {
        // True only when typeId is 1; for example, typeId 31 gives false here but true in
        // isSelfCheckType.
        return PRACTICE_CHOICE_TYPE == typeId;
    }

    /**
     * 是否为填空题
     *
     * @return
     */
    public boolean isBlankType() {
        return PRACTICE_BLANK_TYPE == typeId;
    }

    /**
     * 是否为自检
     *
     * @return
     */
    public boolean isSelfCheckType() {
        return PRACTICE_SELF_CHECK_TYPE == typeId;
    }
    /**
     * 是否为主观题
     *
     * @return
     */
    public boolean isSubjectiveType() {
        return PRACTICE_SUBJECTIVE_TYPE == typeId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type and handles null, which writeLong cannot do for a
        // boxed Long.
        dest.writeValue(this.qKey);
        dest.writeValue(this.exerciseId);
        dest.writeString(this.id);
        dest.writeInt(this.sortNo);
        dest.writeInt(this.isObjective);
        dest.writeString(this.customTypeId);
        dest.writeString(this.customTypeName);
        dest.writeString(this.listenKey);
        dest.writeString(this.choice);
        dest.writeString(this.content);
        dest.writeString(this.method);
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
        dest.writeInt(this.duration);
        dest.writeString(this.options);
        dest.writeString(this.optionsAnswer);
        dest.writeString(this.answers);
        dest.writeDouble(this.score);
        dest.writeString(this.analyse);
        dest.writeInt(this.current);
        dest.writeString(this.answerPic);
        // The flag is stored as byte 1 or 0 and read back with != 0.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public Long getQKey() {
        return this.qKey;
    }

    public void setQKey(Long qKey) {
        this.qKey = qKey;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public QuestionsEntity() {
    }

    /**
     * Must mirror writeToParcel field by field; reading out of order would put values into the
     * wrong fields or misread every later one.
     */
    protected QuestionsEntity(Parcel in) {
        // Passing Long's class loader lets readValue rebuild the boxed value, and it yields null
        // wherever null was written.
        this.qKey = (Long) in.readValue(Long.class.getClassLoader());
        this.exerciseId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.sortNo = in.readInt();
        this.isObjective = in.readInt();
        this.customTypeId = in.readString();
        this.customTypeName = in.readString();
        this.listenKey = in.readString();
        this.choice = in.readString();
        this.content = in.readString();
        this.method = in.readString();
        this.typeId = in.readInt();
        this.typeName = in.readString();
        this.duration = in.readInt();
        this.options = in.readString();
        this.optionsAnswer = in.readString();
        this.answers = in.readString();
        this.score = in.readDouble();
        this.analyse = in.readString();
        this.current = in.readInt();
        this.answerPic = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<QuestionsEntity> CREATOR = new Parcelable.Creator<QuestionsEntity>() {
        @Override
        public QuestionsEntity createFromParcel(Parcel source) {
            return new QuestionsEntity(source);
        }

        @Override
        public QuestionsEntity[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new QuestionsEntity[size];
        }
    };
}
