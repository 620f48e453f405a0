/*
 * Holds the user data that is serialized by Gson, reusing User's JSON names for the shared fields
 * and adding password and accept_terms. The skill level and specialization are plain key strings
 * here, not objects. The class can travel through a Parcel: writeToParcel and the Parcel
 * constructor handle the twelve fields in the same order.
 */
package com.drarenex.app.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.drarenex.app.KParcelable
import com.drarenex.app.readBoolean
import com.drarenex.app.readDateTime
import com.drarenex.app.writeBoolean
import com.drarenex.app.writeDateTime
import org.joda.time.DateTime

/**
 * The user's data as it is sent. Unlike User, the skill level and the specialization are sent as
 * their keys.
 */
data class UserRequestBody(
    @SerializedName(User.ID)
    val id: String?,

    @SerializedName(User.PHONE_NUMBER)
    val phoneNumber: String,

    @SerializedName(PASSWORD)
    val password: String?,

    @SerializedName(User.FIRST_NAME)
    val firstName: String,

    @SerializedName(User.LAST_NAME)
    val lastName: String,

    @SerializedName(User.BIRTHDAY)
    val birthday: DateTime,

    @SerializedName(User.POST_CODE)
    val postCode: String,

    @SerializedName(User.EMAIL)
    val email: String,

    @SerializedName(User.SKILL_LEVEL)
    val skillLevel: String,

    @SerializedName(User.SPECIALIZATION)
    val specialization: String?,

    @SerializedName(User.DIPLOMA)
    val diploma: String?,

    @SerializedName(ACCEPT_TERMS)
    val acceptTerms: Boolean
) : KParcelable {

    /**
     * Read in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDateTime(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean()
    )

    /**
     * The order must match the constructor's reads exactly. Nullable strings are written directly,
     * because Parcel.writeString accepts null. Non-null fields are read back with !!, so the order
     * alone keeps the nullable and non-null fields apart.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(phoneNumber)
        // The password, when present, is written into the parcel together with the other fields.
        dest.writeString(password)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeDateTime(birthday)
        dest.writeString(postCode)
        dest.writeString(email)
        dest.writeString(skillLevel)
        // Unlike User, no presence flag is needed here: a null specialization is written as a null
        // string and read back as null.
        dest.writeString(specialization)
        dest.writeString(diploma)
        dest.writeBoolean(acceptTerms)
    }

    /**
     * Only these two names are specific to the request body; all other JSON keys come from User's
     * companion object.
     */
    companion object {
        const val PASSWORD = "password"
        const val ACCEPT_TERMS = "accept_terms"

        @JvmField
        val CREATOR: Parcelable.Creator<UserRequestBody> = object : Parcelable.Creator<UserRequestBody> {
            override fun createFromParcel(source: Parcel): UserRequestBody = UserRequestBody(source)

            override fun newArray(size: Int): Array<UserRequestBody?> = arrayOfNulls(size)
        }
    }
}
