/*
 * Builds one GET request for the expression list and describes the nested response it parses into.
 * build() picks the visitor or signed-in path from the supervised child id. It sends the header
 * map and token as HTTP headers and the paging fields as query parameters. The reply unwraps as
 * Entity, then parentExpressVoPageInfo, then list, which gives one ListBean per expression with
 * its teacher picture and image list nested inside.
 */
package com.pingan.education.parent.data.api;

import android.text.TextUtils;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One page (from 1) of the teachers' expressions to the signed-in parent (to a visitor: the
 * visitor's samples), newest first, for the class forum: each with its teacher, class, text and
 * pictures, its flowers and questions, and the ids the detail page needs.
 */
public class ParentExpressList extends BaseApi<GenericResp<ParentExpressList.Entity>> {

    @ApiParam
    private int page;
    @ApiParam
    private int pageSize;

    /**
     * Both values are stored as given, with no range check. The caller chooses the page and its
     * size for each request.
     */
    public ParentExpressList(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Built fresh on each call, so the path reflects whichever child is supervised at that moment.
     */
    @Override
    public Flowable<GenericResp<Entity>> build() {
        // No supervised child (a visitor) selects the visitor path, as the homework calls do.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT,
                TextUtils.isEmpty(SwitchChildManager.getInstance().getSuperviseChildId())
                        ? "/visitor/parent/parentExpressList" : "/app/parent/parentExpressList"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    /**
     * The paging wrapper around the list. Only the list itself is read here.
     */
    public static class Entity {
        private ParentExpressVoPageInfoBean parentExpressVoPageInfo;

        public ParentExpressVoPageInfoBean getParentExpressVoPageInfo() {
            return parentExpressVoPageInfo;
        }

        public static class ParentExpressVoPageInfoBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One expression. The flags (isUpdateDialog: new questions, isSendFlower: the parent has
             * given a flower, isAllowAsk: the parent may ask) are "1" for yes.
             */
            public static class ListBean {
                /**
                 * Nested object holding the teacher's picture. It is read as
                 * getTeacherImagesVO().getMediumPhoto().
                 */
                private TeacherImagesVOBean teacherImagesVO;
                private String teacherName;
                private String gradeName;
                private String className;
                /**
                 * The expression's text as the teacher wrote it.
                 */
                private String content;
                /**
                 * The pictures attached to the expression, each with a full and a thumbnail
                 * address.
                 */
                private List<ExpressImageVOListBean> expressImageVOList;
                private String createdDateStr;
                /**
                 * Kept as a String even though it reads as a count, so callers must parse it if
                 * they need a number.
                 */
                private String confusedNum;
                private String isUpdateDialog;
                /**
                 * Boxed Integer, so it is null rather than 0 when the reply leaves it out. Callers
                 * must check before unboxing.
                 */
                private Integer flowerNum;
                private String isSendFlower;
                /**
                 * This id and the four that follow (class, student, teacher, parent notice) are
                 * carried so the detail page can be opened for this expression.
                 */
                private String expressId;
                private String classId;
                private String studentId;
                private String teacherId;
                private String parentNoticeId;
                /**
                 * Compared as a String flag where "1" means yes, like the other flags in the class
                 * comment.
                 */
                private String isAllowAsk;

                public TeacherImagesVOBean getTeacherImagesVO() {
                    return teacherImagesVO;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public String getGradeName() {
                    return gradeName;
                }

                public String getClassName() {
                    return className;
                }

                public String getContent() {
                    return content;
                }

                public List<ExpressImageVOListBean> getExpressImageVOList() {
                    return expressImageVOList;
                }

                public String getCreatedDateStr() {
                    return createdDateStr;
                }

                public String getConfusedNum() {
                    return confusedNum;
                }

                public String getIsUpdateDialog() {
                    return isUpdateDialog;
                }

                public Integer getFlowerNum() {
                    return flowerNum;
                }

                public String getIsSendFlower() {
                    return isSendFlower;
                }

                public String getExpressId() {
                    return expressId;
                }

                public String getClassId() {
                    return classId;
                }

                public String getStudentId() {
                    return studentId;
                }

                public String getTeacherId() {
                    return teacherId;
                }

                public String getParentNoticeId() {
                    return parentNoticeId;
                }

                public String getIsAllowAsk() {
                    return isAllowAsk;
                }

                /**
                 * Only the medium-size photo is read from the teacher's picture object.
                 */
                public static class TeacherImagesVOBean {
                    private String mediumPhoto;

                    public String getMediumPhoto() {
                        return mediumPhoto;
                    }
                }

                /**
                 * One attached picture. imageUrl and thumbnailUrl are two addresses for the same
                 * image.
                 */
                public static class ExpressImageVOListBean {
                    private String imageUrl;
                    private String thumbnailUrl;

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public String getThumbnailUrl() {
                        return thumbnailUrl;
                    }
                }
            }
        }
    }
}
