/*
 * Fetches the single-subject composite appraisal as OverviewEntity through a Retrofit GET wrapped
 * in an RxJava Flowable. The ids are fixed at construction, with the student taken from the
 * currently supervised child. build assembles the headers, token, a URL on the exam host and the
 * request map.
 */
package com.pingan.education.examination.single.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.OverviewEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class OverviewApi extends BaseApi<GenericResp<OverviewEntity>> {


	@ApiParam
	private String examId;

	@ApiParam
	private String subjectId;

	@ApiParam
	private String studentId;

	public OverviewApi(String examId, String subjectId){
		this.examId = examId;
		this.subjectId = subjectId;
		this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
	}

	@Override
	public Flowable<GenericResp<OverviewEntity>> build() {
		OverviewApi.Api api = createApi(OverviewApi.Api.class);
		// The headerMap and token values travel as HTTP headers under those literal names, and
		// Retrofit turns the request map into the query string.
		return api.of(getHeaderMap(), getToken(),
				getUrl(AppConfig.HOST_EXAM, "/app/student/report/singleSubjectCompositeAppraise"),
				getRequestMap());
	}

	public interface Api {
		@GET
		Flowable<GenericResp<OverviewEntity>> of(
				@Header("headerMap") String headerMap,
				@Header("token") String token,
				@Url String url,
				@QueryMap Map<String, Object> maps
		);
	}
}
