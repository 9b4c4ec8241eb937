package com.pingan.education.classroom.base.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.education.classroom.base.data.entity.StuRankInfoResp;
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

public class TeacherPodiumApi extends BaseApi<GenericResp<TeacherPodiumApi.Entity>> {

    //"classId": "班级id", 非空
    @ApiParam
    String classId;
    //"classRecordId": "班级记录id",非空
    @ApiParam
    String classRecordId;
    //"exerciseId"：习题id,非空
    @ApiParam
    String exerciseId;
    //"roundId"：轮次id,非空
    @ApiParam
    String roundId;
    //"groupIds" : 分组id列表，非空
    @ApiParam
    List<Integer> groupIds;

    /**
     * groupIds always holds exactly one entry, 0; the endpoint returns a podium for a single
     * group.
     */
    public TeacherPodiumApi() {
        this.classId = UnifiedInfoManager.getClassId();
        this.classRecordId = UnifiedInfoManager.getClassRecordId();
        this.exerciseId = UnifiedInfoManager.getExerciseId();
        this.roundId = UnifiedInfoManager.getRoundId();
        this.groupIds = new ArrayList<>();
        groupIds.add(0);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/exercise/teacher/oneGroupPodium"), getJsonBody());
    }


    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    /**
     * Podium for one group: three ranked lists plus counts. Any list may be null if the server
     * omits it.
     */
    public static class Entity implements Parcelable {

        private int allSubmitted;
        //0 未全部提交
        //1 已全部提交
        //2 缺考
        //3 数据为空
        private List<StuRankInfoResp> goldInfos;
        private List<StuRankInfoResp> silverInfos;
        private List<StuRankInfoResp> coppyInfos;
        private String isAllSubject;    //是否为全科 1为全科
        private int answerCount;    //答题数
        private int personCount;    //总人数

        /**
         * Reads as false if isAllSubject is null, for example when the server omits it. Any value other
         * than "1" reads as false.
         */
        public boolean isAllSubject() {
            return "1".equals(isAllSubject) ? true : false;
        }

        public boolean isDataNull() {
            // Uses status 3 from the list noted on allSubmitted.
            return allSubmitted == 3 ? true : false;
        }

        public List<StuRankInfoResp> getGoldInfos() {
            return goldInfos;
        }

        public List<StuRankInfoResp> getSilverInfos() {
            return silverInfos;
        }

        public List<StuRankInfoResp> getCoppyInfos() {
            return coppyInfos;
        }

        public int getAllSubmitted() {
            return allSubmitted;
        }

        public void setAllSubmitted(int allSubmitted) {
            this.allSubmitted = allSubmitted;
        }

        public void setGoldInfos(List<StuRankInfoResp> goldInfos) {
            this.goldInfos = goldInfos;
        }

        public void setSilverInfos(List<StuRankInfoResp> silverInfos) {
            this.silverInfos = silverInfos;
        }

        public void setCoppyInfos(List<StuRankInfoResp> coppyInfos) {
            this.coppyInfos = coppyInfos;
        }

        public String getIsAllSubject() {
            return isAllSubject;
        }

        public void setIsAllSubject(String isAllSubject) {
            this.isAllSubject = isAllSubject;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must stay in step with the Parcel constructor below, which reads the same
         * seven values in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.allSubmitted);
            dest.writeTypedList(this.goldInfos);
            dest.writeTypedList(this.silverInfos);
            dest.writeTypedList(this.coppyInfos);
            dest.writeString(this.isAllSubject);
            dest.writeInt(this.answerCount);
            dest.writeInt(this.personCount);
        }

        public Entity() {
        }

        protected Entity(Parcel in) {
            this.allSubmitted = in.readInt();
            this.goldInfos = in.createTypedArrayList(StuRankInfoResp.CREATOR);
            this.silverInfos = in.createTypedArrayList(StuRankInfoResp.CREATOR);
            this.coppyInfos = in.createTypedArrayList(StuRankInfoResp.CREATOR);
            this.isAllSubject = in.readString();
            this.answerCount = in.readInt();
            this.personCount = in.readInt();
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
