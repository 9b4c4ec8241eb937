/*
 * Fetches the single-subject ranking-rate data as RankChangeEntity through a Retrofit GET returned
 * as an RxJava Flowable. The exam and subject ids come from the caller, and the student id comes
 * from SwitchChildManager at construction. build creates the interface proxy and issues the call.
 */
package com.pingan.education.examination.single.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class RankChangeSingleApi extends BaseApi<GenericResp<RankChangeEntity>> {

	@ApiParam
	private String examId;

	@ApiParam
	private String subjectId;

	@ApiParam
	private String studentId;

	public RankChangeSingleApi(String examId, String subjectId){
		this.examId = examId;
		this.subjectId = subjectId;
		// The id is captured once here; if the supervised child changes afterwards, build still
		// sends this earlier id.
		this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
	}

	@Override
	public Flowable<GenericResp<RankChangeEntity>> build() {
		RankChangeSingleApi.Api api = createApi(RankChangeSingleApi.Api.class);
		return api.of(getHeaderMap(), getToken(),
				getUrl(AppConfig.HOST_EXAM, "/app/student/report/singleSubjectRankingRate"),
				getRequestMap());
	}

	public interface Api {
		@GET
		Flowable<GenericResp<RankChangeEntity>> of(
				@Header("headerMap") String headerMap,
				@Header("token") String token,
				@Url String url,
				@QueryMap Map<String, Object> maps
		);
	}
}
