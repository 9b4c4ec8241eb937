/*
 * Submits a student's answers for a layered exercise as a JSON POST and reads a
 * StudentCommitRankEntity back. The constructor copies every value it needs out of an
 * AnswerCommitEntity into @ApiParam fields, the only place they are set. build() then sends them
 * to the layered submit path. StUnifiedCommitAnswerApi has the same fields and mapping but a
 * different path.
 */
package com.pingan.education.classroom.student.data.api;

import com.pingan.education.classroom.base.data.entity.AnswerCommitEntity;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.StudentCommitRankEntity;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class StLayeredCommitAnswerApi extends BaseApi<GenericResp<StudentCommitRankEntity>> {

	@ApiParam
	private List<AnswerSubmitFromH5Entity.Question> questions;
	@ApiParam
	private String classRecordId;
	@ApiParam
	private String personId;
	/**
	 * Holds the request's practice id, taken from getPracticeId(), under the name exerciseId.
	 */
	@ApiParam
	private String exerciseId;
	@ApiParam
	private String groupId;
	@ApiParam
	private String roundId;
	@ApiParam
	private String classId;
	/**
	 * A long copied straight from getTime(); no unit conversion happens here.
	 */
	@ApiParam
	private long time;
	@ApiParam
	private String chapterId;
	@ApiParam
	private int submitType;

	@ApiParam
	private String subjectId;


	/**
	 * request must not be null. Its values are read once here, so later reassignments on the
	 * request do not reach this call.
	 */
	public StLayeredCommitAnswerApi(AnswerCommitEntity request) {
		this.questions = request.getList();
		this.classRecordId = request.getClassRecordId();
		this.personId = request.getpersonId();
		this.exerciseId = request.getPracticeId();
		this.groupId = request.getGroupId();
		this.roundId= request.getRoundId();
		this.classId = request.getClassId();
		this.time = request.getTime();
		this.chapterId = request.getChapterId();
		this.submitType = request.getSubmitType();
		this.subjectId = request.getSubjectId();
	}

	@Override
	public Flowable<GenericResp<StudentCommitRankEntity>> build() {
		return createApi(Api.class).of(
				getHeaderMap(),
				getToken(),
				getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/layer/student/submit"),
				getJsonBody());
	}

	public interface Api {
		@POST
		Flowable<GenericResp<StudentCommitRankEntity>> of(
				@Header("headerMap") String headerMap,
				@Header("token") String token,
				@Url String url,
				@Body RequestBody requestBody
		);
	}
}
