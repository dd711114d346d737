/*
 * Retrofit endpoint: one GET to get_sub_cats, sending parent id, client id and language as query
 * parameters.
 */
package com.velleren.user.espalion.network;

import com.velleren.user.espalion.pojos.Sub_Cat_Response;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api_Service {
    @GET("get_sub_cats")
    Call<Sub_Cat_Response> get_Sub_Cats(@Query("parent_id") String parent_id, @Query("client_id") String client_id, @Query("lang") String lang);
}
