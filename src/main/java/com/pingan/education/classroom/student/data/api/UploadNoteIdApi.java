/*
 * Adds a note for a person in a class record by POSTing the two ids as a JSON body to the notes
 * add path, and reads a notesId back from the reply. Both ids can be replaced through setters
 * after construction, as long as that happens before build() produces the body.
 */
package com.pingan.education.classroom.student.data.api;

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

public class UploadNoteIdApi extends BaseApi<GenericResp<UploadNoteIdApi.Entity>> {


	public String getClassRecordId() {
		return classRecordId;
	}

	public void setClassRecordId(String classRecordId) {
		this.classRecordId = classRecordId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * Relative path; build() joins it to the classroom host.
	 */
	private static final String URL = "/app/notes/add";

	@ApiParam
	private String classRecordId;
	@ApiParam
	private String personId;

	public UploadNoteIdApi(String classRecordId, String personId) {
		this.classRecordId = classRecordId;
		this.personId = personId;
	}

	@Override
	public Flowable<GenericResp<Entity>> build() {
		return createApi(Api.class).of(
				getHeaderMap(),
				getToken(),
				getUrl(AppConfig.HOST_CLASSROOM, URL),
				getJsonBody());
	}

	public interface Api {
		@POST
		Flowable<GenericResp<Entity>> of(
				@Header("headerMap") String headerMap,
				@Header("token") String token,
				@Url String url,
				@Body RequestBody requestBody);
	}

	/**
	 * notesId is a public field that also has accessors; it stays null until set.
	 */
	public static class Entity {

		public String getNotesId() {
			return notesId;
		}

		public void setNotesId(String notesId) {
			this.notesId = notesId;
		}

		public String notesId;
	}
}
