/*
 * Retrofit calls that fetch the lists of medical skills and medical specializations; unlike the
 * other APIs here, they send no token header.
 */
package com.drarenex.app.data.network.api

import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization
import io.reactivex.Single
import retrofit2.http.GET

interface ResourcesApi {

    @GET("medical-skills")
    fun getMedicalSkills(): Single<List<MedicalSkill>>

    @GET("medical-specializations")
    fun getMedicalSpecializations(): Single<List<MedicalSpecialization>>
}
