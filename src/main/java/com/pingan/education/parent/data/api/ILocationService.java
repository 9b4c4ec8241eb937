/*
 * Retrofit geocoder lookup: the path fixes output=json, each params entry is added as a further
 * query parameter, and the returned Call must be executed or enqueued.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.parent.data.LocationDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ILocationService {
    @GET("/geocoder?output=json")
    Call<LocationDataBean> locationInfo(@QueryMap Map<String, String> params);
}
