/*
 * Fetches a textbook's chapter tree from the classroom host with a GET, keyed by the material id
 * and narrowed by optional teacher, class and student ids. The answer splits into a first and a
 * second volume. Each volume is a list nested four levels deep: Chapter, Section, InnerSection and
 * InnerSection2. The levels share id, name, number and count fields, all kept as strings.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @Describe 章节树
 */
public class ChapterTree extends BaseApi<GenericResp<ChapterTree.Entity>> {

    /**
     * The only value without required = false; the constructor fills it from its courseId
     * argument.
     */
    @ApiParam
    String materialId1;
    /**
     * These three are marked required = false and are stored exactly as the constructor receives
     * them, null included.
     */
    @ApiParam(required = false)
    String teacherId;
    @ApiParam(required = false)
    String classId;
    @ApiParam(required = false)
    String studentId;

    public ChapterTree(String courseId, String teacherId, String classId, String studentId) {
        materialId1 = courseId;
        this.teacherId = teacherId;
        this.classId = classId;
        this.studentId = studentId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/getChapterTree"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> params);
    }


    public static class Entity {
        // 上册
        public ArrayList<Chapter> upTree;
        // 下册
        public ArrayList<Chapter> downTree;
    }

    /**
     * Top level of a volume; children holds its Sections, which in turn hold InnerSections.
     */
    public static class Chapter {
        public String id;
        public String name;
        public String number;
        public String resourceNum;
        public String prepareNum;
        public String exerciseNum;
        public ArrayList<Section> children;
    }

    public static class Section {
        public String id;
        public String name;
        public String number;
        public String resourceNum;
        public String prepareNum;
        public String exerciseNum;
        public ArrayList<InnerSection> children;
    }

    /**
     * The constructor takes name first, then id, the reverse of the field order.
     */
    public static class InnerSection {
        public String id;
        public String name;
        public String number;
        public String resourceNum;
        public String prepareNum;
        public String exerciseNum;
        public ArrayList<InnerSection2> children;

        public InnerSection(String name, String id) {
            this.name = name;
            this.id = id;
        }

    }

    /**
     * Leaf level: it has no children list and no prepareNum field.
     */
    public static class InnerSection2 {
        public String id;
        public String name;
        public String number;
        public String resourceNum;
        public String exerciseNum;

        public InnerSection2(String name, String id) {
            this.name = name;
            this.id = id;
        }

    }
}
