/*
 * Gson model of a specialization with a key and a display name.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

data class MedicalSpecialization(
    @SerializedName("key")
    val key : String,
    @SerializedName("name")
    val name : String
){
    /**
     * Returning name lets text-based adapters display it directly.
     */
    override fun toString(): String = name
}
