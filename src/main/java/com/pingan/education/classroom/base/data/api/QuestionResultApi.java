package com.pingan.education.classroom.base.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.education.classroom.base.data.entity.AnswerInfoResp;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * "classId",      //当前班级id
 "classRecordId",// 班级记录id
 "exerciseId",   // 当前习题id
 "roundId",      // 练习轮次id
 "questionId",   // 问题id
 */
public class QuestionResultApi extends BaseApi<GenericResp<QuestionResultApi.Entity>> {

    @ApiParam
    String classRecordId;

    @ApiParam
    String exerciseId;

    @ApiParam
    String roundId;

    @ApiParam
    String questionId;

    @ApiParam
    String classId;

    /**
     * Snapshot of the current class, record, exercise and round ids at construction, so a later
     * change in UnifiedInfoManager does not alter a request already built; only the question id
     * comes from the caller.
     */
    public QuestionResultApi(String questionId){
        this.classRecordId = UnifiedInfoManager.getClassRecordId();
        this.exerciseId = UnifiedInfoManager.getExerciseId();
        this.roundId = UnifiedInfoManager.getRoundId();
        this.classId = UnifiedInfoManager.getClassId();
        this.questionId = questionId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Sends the @ApiParam fields as a JSON body, so the field names above become the JSON
        // keys; renaming a field changes the wire format.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/union/teacher/questionResult"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    /**
     * Response for one question. Each list is filled only as far as the server sends it, so any of
     * them may be null and callers must check before iterating.
     */
    public static class Entity implements Parcelable {

        /**
         * Not read in this class; callers use it to pick which of the answer lists is relevant.
         */
        private int questionType;
        private List<ChoiceResultResp> choiceAnswer;
        private List<SelfJudementResultResp> selfJudenmengtAnswer;
        private List<SubjectAnswerResult> subjectAnswer;
        private ArrayList<AnswerInfoResp> stuRank;

        public ArrayList<AnswerInfoResp> getStuRank() {
            return stuRank;
        }

        public void setChoiceAnswer(List<ChoiceResultResp> choiceAnswer) {
            this.choiceAnswer = choiceAnswer;
        }

        public void setQuestionType(int questionType){
            this.questionType = questionType;
        }

        public int getQuestionType() {
            return questionType;
        }

        public List<ChoiceResultResp> getChoiceAnswer() {
            return choiceAnswer;
        }

        public List<SelfJudementResultResp> getSelfJudenmengtAnswer() {
            return selfJudenmengtAnswer;
        }

        public List<SubjectAnswerResult> getSubjectAnswer() {
            return subjectAnswer;
        }

        public static class ChoiceResultResp implements Parcelable {

            private String personId;
            private String personName;
            private String photo;
            private String choice;
            private int score;
            private int answerResult;
            private int answerTime;

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getChoice() {
                return choice;
            }

            public void setChoice(String choice) {
                this.choice = choice;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getAnswerResult() {
                return answerResult;
            }

            public void setAnswerResult(int answerResult) {
                this.answerResult = answerResult;
            }

            public int getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(int answerTime) {
                this.answerTime = answerTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Field order here must match the Parcel constructor exactly, because a Parcel holds
             * no field names; adding a field means adding it at the same position in both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // personId is written with writeValue, which adds a type tag, so it must be read
                // back with readValue, not readString, or every later field shifts.
                dest.writeValue(this.personId);
                dest.writeString(this.personName);
                dest.writeString(this.photo);
                dest.writeString(this.choice);
                dest.writeInt(this.score);
                dest.writeInt(this.answerResult);
                dest.writeInt(this.answerTime);
            }

            public ChoiceResultResp() {
            }

            protected ChoiceResultResp(Parcel in) {
                // Pairs with writeValue above; the cast holds because only a String or null is
                // ever written here.
                this.personId = (String) in.readValue(String.class.getClassLoader());
                this.personName = in.readString();
                this.photo = in.readString();
                this.choice = in.readString();
                this.score = in.readInt();
                this.answerResult = in.readInt();
                this.answerTime = in.readInt();
            }

            public static final Parcelable.Creator<ChoiceResultResp> CREATOR = new Parcelable.Creator<ChoiceResultResp>() {
                @Override
                public ChoiceResultResp createFromParcel(Parcel source) {
                    return new ChoiceResultResp(source);
                }

                @Override
                public ChoiceResultResp[] newArray(int size) {
                    return new ChoiceResultResp[size];
                }
            };
        }

        public static class SelfJudementResultResp implements Parcelable {

            private String personId;
            private String personName;
            private String photo;
            private int score;
            private int answerResult;
            private int answerTime;
            private String answerPic;
            private String answerId;

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getAnswerResult() {
                return answerResult;
            }

            public void setAnswerResult(int answerResult) {
                this.answerResult = answerResult;
            }

            public int getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(int answerTime) {
                this.answerTime = answerTime;
            }

            public String getAnswerPic() {
                return answerPic;
            }

            public void setAnswerPic(String answerPic) {
                this.answerPic = answerPic;
            }

            public String getAnswerId() {
                return answerId;
            }

            public void setAnswerId(String answerId) {
                this.answerId = answerId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same rule as in ChoiceResultResp: write and read order must stay identical, with
             * personId tagged by writeValue.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.personId);
                dest.writeString(this.personName);
                dest.writeString(this.photo);
                dest.writeInt(this.score);
                dest.writeInt(this.answerResult);
                dest.writeInt(this.answerTime);
                dest.writeString(this.answerPic);
                dest.writeString(this.answerId);
            }

            public SelfJudementResultResp() {
            }

            protected SelfJudementResultResp(Parcel in) {
                this.personId = (String) in.readValue(String.class.getClassLoader());
                this.personName = in.readString();
                this.photo = in.readString();
                this.score = in.readInt();
                this.answerResult = in.readInt();
                this.answerTime = in.readInt();
                this.answerPic = in.readString();
                this.answerId = in.readString();
            }

            public static final Parcelable.Creator<SelfJudementResultResp> CREATOR = new Parcelable.Creator<SelfJudementResultResp>() {
                @Override
                public SelfJudementResultResp createFromParcel(Parcel source) {
                    return new SelfJudementResultResp(source);
                }

                @Override
                public SelfJudementResultResp[] newArray(int size) {
                    return new SelfJudementResultResp[size];
                }
            };
        }

        public static class SubjectAnswerResult implements Parcelable {

            private String personId;
            private String personName;
            private String photo;
            private String answerPic;
            private String answerId;

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getAnswerPic() {
                return answerPic;
            }

            public void setAnswerPic(String answerPic) {
                this.answerPic = answerPic;
            }

            public String getAnswerId() {
                return answerId;
            }

            public void setAnswerId(String answerId) {
                this.answerId = answerId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Five fields in a fixed order that the Parcel constructor below reads back one by
             * one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.personId);
                dest.writeString(this.personName);
                dest.writeString(this.photo);
                dest.writeString(this.answerPic);
                dest.writeString(this.answerId);
            }

            public SubjectAnswerResult() {
            }

            protected SubjectAnswerResult(Parcel in) {
                this.personId = (String) in.readValue(String.class.getClassLoader());
                this.personName = in.readString();
                this.photo = in.readString();
                this.answerPic = in.readString();
                this.answerId = in.readString();
            }

            public static final Parcelable.Creator<SubjectAnswerResult> CREATOR = new Parcelable.Creator<SubjectAnswerResult>() {
                @Override
                public SubjectAnswerResult createFromParcel(Parcel source) {
                    return new SubjectAnswerResult(source);
                }

                @Override
                public SubjectAnswerResult[] newArray(int size) {
                    return new SubjectAnswerResult[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList writes a null list as a marker that createTypedArrayList reads back as
         * null, so null lists survive the round trip. Each list's own writeToParcel must agree
         * with its CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.questionType);
            dest.writeTypedList(this.choiceAnswer);
            dest.writeTypedList(this.selfJudenmengtAnswer);
            dest.writeTypedList(this.subjectAnswer);
            dest.writeTypedList(this.stuRank);
        }

        public Entity() {
        }

        /**
         * Lists come back as ArrayList regardless of the type they had before parcelling; the
         * order matches writeToParcel.
         */
        protected Entity(Parcel in) {
            this.questionType = in.readInt();
            this.choiceAnswer = in.createTypedArrayList(QuestionResultApi.Entity.ChoiceResultResp.CREATOR);
            this.selfJudenmengtAnswer = in.createTypedArrayList(QuestionResultApi.Entity.SelfJudementResultResp.CREATOR);
            this.subjectAnswer = in.createTypedArrayList(QuestionResultApi.Entity.SubjectAnswerResult.CREATOR);
            this.stuRank = in.createTypedArrayList(AnswerInfoResp.CREATOR);
        }

        public static final Parcelable.Creator<Entity> CREATOR = new Parcelable.Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel source) {
                return new Entity(source);
            }

            @Override
            public Entity[] newArray(int size) {
                return new Entity[size];
            }
        };
    }
}
