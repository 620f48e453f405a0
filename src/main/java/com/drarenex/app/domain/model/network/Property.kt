/*
 * Maps the property names the backend reports in error details to the view-model fields those
 * errors should mark, using Gson serialized names.
 */
package com.drarenex.app.domain.model.network

import com.google.gson.annotations.SerializedName
import com.drarenex.app.data.model.view_model.Field

enum class Property(val field: Field)
{
    @SerializedName("firstName")
    FIRST_NAME(Field.FIRSTNAME),

    @SerializedName("lastName")
    LAST_NAME(Field.LASTNAME),

    @SerializedName("birthDate")
    BIRTHDAY(Field.BIRTHDAY),

    @SerializedName("phoneNumber")
    PHONE(Field.PHONE),

    /**
     * A "username" error marks the phone field, the same as "phoneNumber".
     */
    @SerializedName("username")
    USERNAME(Field.PHONE),

    @SerializedName("email")
    EMAIL(Field.EMAIL),

    @SerializedName("medicalSkillLevel")
    SKILL(Field.SKILL_LEVEL),

    @SerializedName("postalCode")
    POST_CODE(Field.POST_CODE);
}
