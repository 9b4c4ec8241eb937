/*
 * Builds a GET request to /app/homework/card for one homework of the supervised child; the reply
 * reuses the homework tab shape from Cards. Field initializers run before the constructor body.
 * They take the child id from SwitchChildManager, then read from UserCenter the class id of that
 * child's first class, the parent's person id and the child's corporation id. The constructor then
 * copies and converts the homework values from the given tab.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.CommonUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 学生卡片请求
 */
public class Card extends BaseApi<GenericResp<Card.Entity>> {
    @ApiParam
    private String childId = SwitchChildManager.getInstance().getSuperviseChildId();
    @ApiParam
    private String classId = UserCenter.getChildInfo(childId).getClassInfoList().get(0).getClassId();
    @ApiParam
    private long parentId = CommonUtils.stringToLong(UserCenter.getUserInfo().getPersonId());
    @ApiParam
    private long corpId = CommonUtils.stringToLong(UserCenter.getChildInfo(childId).getCorpId());
    @ApiParam
    private long homeworkId;
    @ApiParam
    private int questionCount;
    @ApiParam
    private long createDate;
    @ApiParam
    private long endTime;
    @ApiParam
    private String homeworkName;

    /**
     * The tab's id, question count and times arrive as text and go through CommonUtils conversion
     * to long or int. The homework name is kept as text.
     */
    public Card(Cards.Entity.HomeworkTab homeworkTab) {
        this.homeworkId = CommonUtils.stringToLong(homeworkTab.getHomeworkId());
        this.questionCount = CommonUtils.stringToInt(homeworkTab.getQuestionCount());
        this.createDate = CommonUtils.stringToLong(homeworkTab.getCreateDate());
        this.endTime = CommonUtils.stringToLong(homeworkTab.getEndTime());
        this.homeworkName = homeworkTab.getHomeworkName();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Card.Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, "/app/homework/card"), getRequestMap());
    }

    public static class Entity extends Cards.Entity.HomeworkTab{}

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @QueryMap Map<String, Object> params);
    }
}
