/*
 * Builds the GET request for one homework's details on the parent host and picks the visitor or
 * the signed-in path from childId. The constructor turns the text ids homeworkId and corpId into
 * longs through CommonUtils.stringToLong. build() then passes the header map, token, URL and
 * request map to the Retrofit Api proxy, whose reply is a HomeworkEntity.
 */
package com.pingan.education.parent.data.api;

import android.text.TextUtils;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.data.HomeworkEntity;
import com.pingan.education.utils.CommonUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 作业详情接口
 */

public class Homework extends BaseApi<GenericResp<HomeworkEntity>> {

  @ApiParam
  private long homeworkId;

  /**
   * loadDetail and loadAnswer are ints passed through from the constructor unchanged.
   */
  @ApiParam
  private int loadDetail;
  @ApiParam
  private int loadAnswer;

  @ApiParam
  private String childId;

  @ApiParam
  private long corpId;

  /**
   * homeworkId and corpId arrive as text but are stored as long; what unparsable text becomes is
   * decided by CommonUtils.stringToLong.
   */
  public Homework(String homeworkId, int loadDetail, int loadAnswer, String childId, String corpId) {
    this.homeworkId = CommonUtils.stringToLong(homeworkId);
    this.loadDetail = loadDetail;
    this.loadAnswer = loadAnswer;
    this.childId = childId;
    this.corpId = CommonUtils.stringToLong(corpId);
  }

  @Override
  public Flowable<GenericResp<HomeworkEntity>> build() {
    // TextUtils.isEmpty is true for null or a zero-length string, so either selects
    // /visitor/homework/homework, and any non-empty childId selects /app/homework/homework.
    return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT,
        TextUtils.isEmpty(childId) ? "/visitor/homework/homework" : "/app/homework/homework"), getRequestMap());
  }

  public interface Api {
    @GET
    Flowable<GenericResp<HomeworkEntity>> of(
        @Header("headerMap") String headerMap,
        @Header("token") String token,
        @Url String url,
        @QueryMap Map<String, Object> map);
  }
}
