/*
 * Declares the Retrofit calls for defibrillators: listing the closest ones, fetching, creating and
 * editing one by id, and uploading a photo for one. Each call sends the token in X-Api-Token and
 * emits its result as a Single.
 */
package com.drarenex.app.data.network.api

import com.drarenex.app.data.model.Defibrillator
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface DefibrillatorApi {

    /**
     * The position goes in the X-Location header as a ready-made string, while radius is sent as a
     * query parameter.
     */
    @GET("closest")
    fun getDefibrillatorsList(
        @Header("X-Api-Token") token: String,
        @Header("X-Location") latLng: String,
        @Query("radius") radius: Int
    ): Single<List<Defibrillator>>

    @GET("{id}")
    fun getById(
        @Header("X-Api-Token") token: String,
        @Path("id") defibrillatorId: Int
    ): Single<Defibrillator>

    @POST("new")
    fun addDefibrillator(
        @Header("X-Api-Token") token: String,
        @Body defibrillatorDto: Defibrillator
    ): Single<Defibrillator>

    @PATCH("{id}")
    fun editDefibrillator(
        @Header("X-Api-Token") token: String,
        @Path("id") defibrillatorId: Int,
        @Body defibrillatorDto: Defibrillator
    ): Single<Defibrillator>

    @Multipart
    @POST("{id}/images")
    fun uploadPhoto(
        @Header("X-Api-Token") token: String,
        @Path("id") defibrillatorId: Int,
        @Part imageData: MultipartBody.Part
    ): Single<Defibrillator>
}
