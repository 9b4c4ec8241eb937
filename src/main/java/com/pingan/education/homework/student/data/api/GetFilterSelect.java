/*
 * Fetches the wrong-question filter tree for one subject, seeding the query from selections held
 * by the WrongBookSelectDataManager singleton. The constructor copies the chosen codes into fields
 * once, when the object is created. build() then sends them over GET with the token and header
 * map. The response is a list of ChildOrder nodes that nest through childOrder. The constructor
 * uses the same node type, read back from the manager, to pick a default grade.
 */
package com.pingan.education.homework.student.data.api;

import android.text.TextUtils;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.homework.student.main.wrongbook.WrongBookFragment;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetFilterSelect extends BaseApi<GenericResp<GetFilterSelect.Entity>> {
    /**
     * loadTypes is stored as given, without the empty-to-"" step the other filters get, so a null
     * here stays null.
     */
    @ApiParam
    String loadTypes;
    @ApiParam
    String questionErrorTypes;
    @ApiParam
    String questionTypes;
    @ApiParam
    String questionCategorys;
    @ApiParam
    String questionErrorSources;
    @ApiParam
    String chapters;
    @ApiParam
    String grade;
    @ApiParam
    String subjectId;

    /**
     * SCENE_SHOW_CHAPTER_DIALOG_2 reads the temporary filter map rather than the confirmed one;
     * every filter is sent as "" rather than null when unset.
     */
    public GetFilterSelect(String loadTypes, int requestScene, String subjectId) {
        WrongBookSelectDataManager manager = WrongBookSelectDataManager.getInstance();
        this.loadTypes = loadTypes;
        Map<String, String> filter = manager.getChoosedCodeMap();
        // SCENE_SHOW_CHAPTER_DIALOG_2 reads the temporary selection instead of the confirmed one
        if (requestScene == WrongBookFragment.SCENE_SHOW_CHAPTER_DIALOG_2) {
            filter = manager.getChoosedCodeTempMap();
        }
        questionErrorTypes = translateNullStr(filter.get("questionErrorTypes"));
        questionTypes = translateNullStr(filter.get("questionTypes"));
        questionCategorys = translateNullStr(filter.get("questionCategorys"));
        questionErrorSources = translateNullStr(filter.get("questionErrorSources"));
        chapters = translateNullStr(filter.get("chapters"));

        // Grade falls back in two steps: first the chosen grade code, then the defaultCode of the
        // "grade" node the manager holds, and finally "". For example, with no grade chosen and a
        // grade node whose defaultCode is "g2", grade is sent as "g2". With no such node, it is
        // sent as "".
        String defaultGradeCode = filter.get("grade");
        if (TextUtils.isEmpty(defaultGradeCode)) {
            Entity.ChildOrder order = manager.getChildOrderByCode("grade");
            if (order != null) {
                defaultGradeCode = order.getDefaultCode();
            }
        }
        grade = translateNullStr(defaultGradeCode);
        this.subjectId = translateNullStr(subjectId);

    }

    /**
     * Maps both null and "" to "", so each filter passed through it ends up non-null. Any other
     * value, including whitespace such as " ", is returned unchanged.
     */
    private String translateNullStr(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        return target;
    }

    public static class Entity {

        public List<ChildOrder> list;

        public List<ChildOrder> getList() {
            return list;
        }

        public void setList(List<ChildOrder> list) {
            this.list = list;
        }

        /**
         * Node of the filter tree. Nodes can nest to any depth through childOrder, and the
         * constructor's grade fallback reads defaultCode from the node the manager returns for
         * "grade".
         */
        public static class ChildOrder {
            String code;
            String name;
            List<ChildOrder> childOrder;// 子集内容，如果没有则为null
            String defaultCode;// 当前父级节点 默认展示的选项code
            String defaultName;// 当前父级节点 默认展示的选项name
            int count;// 空值就是0


            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildOrder> getChildOrder() {
                return childOrder;
            }

            public void setChildOrder(List<ChildOrder> childOrder) {
                this.childOrder = childOrder;
            }

            public String getDefaultCode() {
                return defaultCode;
            }

            public void setDefaultCode(String defaultCode) {
                this.defaultCode = defaultCode;
            }

            public String getDefaultName() {
                return defaultName;
            }

            public void setDefaultName(String defaultName) {
                this.defaultName = defaultName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }

    public interface Api {

        @GET
        Flowable<GenericResp<GetFilterSelect.Entity>> of(
                @Header("token") String authorization,
                @Header("headerMap") String headerMap,
                @Url String url,
                @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The arguments follow this interface's parameter order, token first and then headerMap,
        // which is the reverse of several sibling requests. Swapping them would send each value
        // under the other header name.
        return createApi(Api.class).of(
                getToken(),
                getHeaderMap(),
                getUrl(AppConfig.HOST_HOMEWORK, "/app/questionerror/filterList"),
                getRequestMap()
        );
    }
}
