package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the practice page (H5) hands over when a student submits: the group and the answered
 * questions, each with the student's answer, passed on to the server as they came.
 */
public class AnswerSubmitFromH5Entity implements Parcelable {
    private String groupId;
    private List<Question> questions;

    public String getGroupId() {
        return groupId;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * One answered question: its id and the student's answer (an option letter, a judgement, or
     * text).
     */
    public static class Question implements Parcelable {
        private String questionId;
        private String answer;

        protected Question(Parcel in) {
            questionId = in.readString();
            answer = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(questionId);
            dest.writeString(answer);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Question> CREATOR = new Creator<Question>() {
            @Override
            public Question createFromParcel(Parcel source) {
                return new Question(source);
            }

            @Override
            public Question[] newArray(int size) {
                return new Question[size];
            }
        };
    }

    protected AnswerSubmitFromH5Entity(Parcel in) {
        groupId = in.readString();
        questions = in.createTypedArrayList(Question.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeTypedList(questions == null ? new ArrayList<Question>() : questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnswerSubmitFromH5Entity> CREATOR = new Creator<AnswerSubmitFromH5Entity>() {
        @Override
        public AnswerSubmitFromH5Entity createFromParcel(Parcel source) {
            return new AnswerSubmitFromH5Entity(source);
        }

        @Override
        public AnswerSubmitFromH5Entity[] newArray(int size) {
            return new AnswerSubmitFromH5Entity[size];
        }
    };
}
