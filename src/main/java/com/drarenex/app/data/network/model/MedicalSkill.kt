/*
 * Gson model of a skill read from the key, name and requires_specialization fields, with the flag
 * defaulting to false.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

data class MedicalSkill(
    @SerializedName("key")
    val key : String,
    @SerializedName("name")
    val name: String,
    @SerializedName("requires_specialization")
    val requestSpecialization : Boolean = false
){
    /**
     * List adapters that call toString show the skill's name.
     */
    override fun toString(): String = name
}
