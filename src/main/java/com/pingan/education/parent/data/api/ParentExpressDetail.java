/*
 * Fetches one item's detail from the parent host's parentExpressDetail endpoint for a given
 * expressId, student and class. parentId is read from UserCenter.getUserInfo().getPersonId() when
 * the object is created, and the other three values come from the constructor. build() sends all
 * four through the Retrofit Api proxy with the base class's header map and token. The reply maps
 * into Entity, which holds the text, teacher and class names, four photo strings, counters, flag
 * strings and a list of ExpressImagesVO images.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ParentExpressDetail extends BaseApi<GenericResp<ParentExpressDetail.Entity>> {
    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/parent/parentExpressDetail"), getRequestMap());
    }


    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    /**
     * Java runs this initializer before the constructor body, so the id is taken from UserCenter
     * when the object is created; a later change of user does not update a request object that
     * already exists.
     */
    @ApiParam
    String parentId = UserCenter.getUserInfo().getPersonId();
    /**
     * Sent as a long, while the reply's Entity.expressId is a String, so comparing the two needs a
     * conversion.
     */
    @ApiParam
    long expressId;
    /**
     * classId and studentId are package-private and set only by the constructor.
     */
    @ApiParam
    String classId;
    @ApiParam
    String studentId;

    /**
     * The argument order is expressId, studentId, classId, which differs from the field order, and
     * swapping the two String ids still compiles.
     */
    public ParentExpressDetail(long expressId, String studentId, String classId) {
        this.expressId = expressId;
        this.classId = classId;
        this.studentId = studentId;
    }

    /**
     * Reply payload; field names follow the sample's keys. Sample keys such as studentId,
     * subjectId and teacherSigned have no field here, and several fields here, such as the photos
     * and the flag strings, are not in the sample.
     */
    public static class Entity {
        /**
         * className : sss
         * content : 哇哈哈哈fjffj六个家婆婆游坡好欧 我第一回 囚孔AMO妹妹巴巴魔法魔法年3娃娃魔法娃娃地弟弟🐭🐷🐹🐹🐭女菇凉奶油娃娃
         * createdDate : 2017-06-22 16:34:38
         * expressImageVOList : []
         * flowerNum : 51
         * gradeName : fff
         * studentId : 1518
         * teacherName : 测试环境1号
         * expressId : 217
         * patriarchNoticeId : 4621
         * teacherId : 2726
         * subjectId : 28
         * teacherSigned : 0
         * teacherNoticeId : 17096
         */

        private String photo;
        private String bigPhoto;
        private String mediumPhoto;
        private String smallPhoto;
        private String className;
        private String content;
        /**
         * createdDate holds the raw timestamp text, and createdDateFormat is a second string from
         * the reply; this class derives neither from the other.
         */
        private String createdDate;
        /**
         * flowerNum and confuseCount are ints that default to 0 when unset.
         */
        private int flowerNum;
        private String gradeName;
        private String teacherName;
        /**
         * The ids in the reply are held as Strings, even where the sample shows bare numbers.
         */
        private String expressId;
        private String patriarchNoticeId;
        private String teacherId;
        /**
         * The sample shows this as an empty array, so callers must handle a list with no elements.
         */
        private List<ExpressImagesVO> expressImageVOList;
        /**
         * isSendFlower, isAllowAsk and isWithdraw are strings, not booleans, and this class does
         * not interpret their values.
         */
        private String isSendFlower;
        private String createdDateFormat;
        private int confuseCount;
        private String isAllowAsk;
        private String isWithdraw;
        private String teacherNoticeId;

        public String getIsWithdraw() {
            return isWithdraw;
        }

        public void setIsWithdraw(String isWithdraw) {
            this.isWithdraw = isWithdraw;
        }

        public String getIsAllowAsk() {
            return isAllowAsk;
        }

        public void setIsAllowAsk(String isAllowAsk) {
            this.isAllowAsk = isAllowAsk;
        }

        public int getConfuseCount() {
            return confuseCount;
        }

        public void setConfuseCount(int confuseCount) {
            this.confuseCount = confuseCount;
        }

        public String getCreatedDateFormat() {
            return createdDateFormat;
        }

        public void setCreatedDateFormat(String createdDateFormat) {
            this.createdDateFormat = createdDateFormat;
        }

        public String getIsSendFlower() {
            return isSendFlower;
        }

        public void setIsSendFlower(String isSendFlower) {
            this.isSendFlower = isSendFlower;
        }

        public String getBigPhoto() {
            return bigPhoto;
        }

        public void setBigPhoto(String bigPhoto) {
            this.bigPhoto = bigPhoto;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public List<ExpressImagesVO> getExpressImageVOList() {
            return expressImageVOList;
        }

        public void setExpressImageVOList(List<ExpressImagesVO> expressImageVOList) {
            this.expressImageVOList = expressImageVOList;
        }

        public int getFlowerNum() {
            return flowerNum;
        }

        public void setFlowerNum(int flowerNum) {
            this.flowerNum = flowerNum;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getMediumPhoto() {
            return mediumPhoto;
        }

        public void setMediumPhoto(String mediumPhoto) {
            this.mediumPhoto = mediumPhoto;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getSmallPhoto() {
            return smallPhoto;
        }

        public void setSmallPhoto(String smallPhoto) {
            this.smallPhoto = smallPhoto;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getExpressId() {
            return expressId;
        }

        public void setExpressId(String expressId) {
            this.expressId = expressId;
        }

        public String getPatriarchNoticeId() {
            return patriarchNoticeId;
        }

        public void setPatriarchNoticeId(String patriarchNoticeId) {
            this.patriarchNoticeId = patriarchNoticeId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherNoticeId() {
            return teacherNoticeId;
        }

        public void setTeacherNoticeId(String teacherNoticeId) {
            this.teacherNoticeId = teacherNoticeId;
        }

        /**
         * One image of the detail, with separate thumbnail and full image URLs and an orderNo kept
         * as text; nothing here sorts by it.
         */
        public static class ExpressImagesVO {
            /**
             * orderNo : 3
             */

            private String orderNo;
            private String thumbnailUrl;
            private String imageUrl;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
