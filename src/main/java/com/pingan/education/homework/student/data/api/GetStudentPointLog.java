/*
 * Retrofit GET for one page of the logged-in student's points history on the homework host. Only
 * the page number and size are sent as @ApiParam fields; no student id is set here. The answer is
 * a GenericResp around Entity, which holds the total points, the server's current year and the
 * page's entries. Each entry has a text, a date string, a point value and a month key.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One page of the current student's points history (newest first), with the total points and the
 * server's current year.
 */
public class GetStudentPointLog extends BaseApi<GenericResp<GetStudentPointLog.Entity>> {

    /**
     * Both values are sent as given, unchecked. The caller picks the first page number the server
     * expects.
     */
    @ApiParam
    private int pageNum;
    @ApiParam
    private int pageSize;

    public GetStudentPointLog(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/homework/point/getStudentPointLog"), getRequestMap());
    }

    public static class Entity {
        /**
         * A caller can compare this with the first four digits of an entry's yearMonth to tell
         * this year's entries from older ones.
         */
        private int currentYear;
        private int totalPoint;
        private SceAcUserPointLogVOListBean sceAcUserPointLogVOList;

        public int getCurrentYear() {
            return currentYear;
        }

        public int getTotalPoint() {
            return totalPoint;
        }

        public SceAcUserPointLogVOListBean getSceAcUserPointLogVOList() {
            return sceAcUserPointLogVOList;
        }

        public static class SceAcUserPointLogVOListBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String content;
                private String createdDateStr;
                private int point;
                /** "yyyyMM" */
                private String yearMonth;

                public String getContent() {
                    return content;
                }

                public String getCreatedDateStr() {
                    return createdDateStr;
                }

                public int getPoint() {
                    return point;
                }

                /**
                 * In the yyyyMM form, equal strings mean the same month and string order follows
                 * time order, so entries can be grouped by plain text comparison.
                 */
                public String getYearMonth() {
                    return yearMonth;
                }
            }
        }
    }
}
