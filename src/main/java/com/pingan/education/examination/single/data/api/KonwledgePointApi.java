/*
 * Requests the knowledge-point report for one exam subject as a Retrofit GET that yields an RxJava
 * Flowable of KnowledgePoint responses. The constructor sets the ids and the paging values, and
 * build sends them through getRequestMap as query parameters to a URL on the exam host.
 */
package com.pingan.education.examination.single.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.single.data.entity.KnowledgePoint;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class KonwledgePointApi extends BaseApi<GenericResp<KnowledgePoint>> {

	@ApiParam
	private String examId;

	@ApiParam
	private String subjectId;

	@ApiParam
	private String pageSize;

	@ApiParam
	private String pageNum;

	@ApiParam
	private String studentId;

	public KonwledgePointApi(String examId, String subjectId){
		this.examId = examId;
		this.subjectId = subjectId;
		// Paging is fixed as the strings "200" and "1", so every instance asks for the same single
		// page.
		this.pageSize = "200";
		this.pageNum = "1";
		this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
	}

	@Override
	public Flowable<GenericResp<KnowledgePoint>> build() {
		KonwledgePointApi.Api api = createApi(KonwledgePointApi.Api.class);
		return api.of(getHeaderMap(), getToken(),
				getUrl(AppConfig.HOST_EXAM, "/app/student/report/knowledgePoint"),
				getRequestMap());
	}

	public interface Api {
		@GET
		Flowable<GenericResp<KnowledgePoint>> of(
				@Header("headerMap") String headerMap,
				@Header("token") String token,
				@Url String url,
				@QueryMap Map<String, Object> maps
		);
	}
}
