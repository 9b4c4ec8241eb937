/*
 * Requests the difficulty-score report for one exam subject as a Retrofit GET and returns it as an
 * RxJava Flowable of a generic response wrapping BaseDetailEntity. The constructor fixes the exam,
 * subject and student ids. build then creates the Retrofit interface and sends the header map,
 * token, full URL and request map.
 */
package com.pingan.education.examination.single.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class DifficultyScoreApi extends BaseApi<GenericResp<BaseDetailEntity>> {

	@ApiParam
	private String examId;

	@ApiParam
	private String subjectId;

	@ApiParam
	private String studentId;

	public DifficultyScoreApi(String examId, String subjectId){
		this.examId = examId;
		this.subjectId = subjectId;
		// The student id is read once here, so if the supervised child is switched later, this
		// instance still sends the old id.
		this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
	}

	@Override
	public Flowable<GenericResp<BaseDetailEntity>> build() {
		Api api = createApi(Api.class);
		return api.of(getHeaderMap(), getToken(),
				getUrl(AppConfig.HOST_EXAM, "/app/student/report/difficultyScore"),
				getRequestMap());
	}

	public interface Api {
		@GET
		Flowable<GenericResp<BaseDetailEntity>> of(
				@Header("headerMap") String headerMap,
				@Header("token") String token,
				@Url String url,
				@QueryMap Map<String, Object> maps
		);
	}
}
