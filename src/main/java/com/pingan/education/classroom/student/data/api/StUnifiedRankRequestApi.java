/*
 * Requests a student's ranking in a unified exercise by POSTing six ids as a JSON body to the
 * exercise studentRank path, and reads back a StudentRankEntity. Five ids come from the
 * constructor; classRecordId is looked up from UnifiedInfoManager at construction.
 */
package com.pingan.education.classroom.student.data.api;

import com.pingan.education.classroom.base.data.entity.StudentRankEntity;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class StUnifiedRankRequestApi extends BaseApi<GenericResp<StudentRankEntity>> {

	@ApiParam
	private String exerciseId;
	@ApiParam
	private String groupId;
	@ApiParam
	private String roundId;
	@ApiParam
	private String personId;
	@ApiParam
	private String classId;
	/**
	 * Not a constructor argument: it is copied from UnifiedInfoManager once, so that state must
	 * hold the current record id before this object is made.
	 */
	@ApiParam
	private String classRecordId;

	public StUnifiedRankRequestApi(String exerciseId, String groupId, String roundId, String personId, String classId) {
		this.exerciseId = exerciseId;
		this.groupId = groupId;
		this.roundId = roundId;
		this.personId = personId;
		this.classId = classId;
		this.classRecordId = UnifiedInfoManager.getClassRecordId();
	}

	@Override
	public Flowable<GenericResp<StudentRankEntity>> build() {
		// The body is built the same way as in the layered rank call, but the request goes to the
		// exercise endpoint.
		return createApi(Api.class).of(
				getHeaderMap(),
				getToken(),
				getUrl(AppConfig.HOST_CLASSROOM, "/app/exercise/student/studentRank"),
				getJsonBody());
	}

	public interface Api {
		@POST
		Flowable<GenericResp<StudentRankEntity>> of(
				@Header("headerMap") String headerMap,
				@Header("token") String token,
				@Url String url,
				@Body RequestBody requestBody
		);
	}
}
