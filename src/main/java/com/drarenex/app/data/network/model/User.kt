/*
 * Holds a user decoded by Gson under the JSON names kept in the companion object, which
 * UserRequestBody reuses for its own fields. The user can also be sent through a Parcel:
 * writeToParcel flattens the fields and the secondary constructor rebuilds them in the same order
 * through CREATOR.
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
 * The signed-in user as the server returns it. The skill level comes as a whole MedicalSkill,
 * the specialization as a MedicalSpecialization or null.
 */
data class User(
    @SerializedName(ID)
    val id: String?,

    @SerializedName(FIRST_NAME)
    val firstName: String?,

    @SerializedName(LAST_NAME)
    val lastName: String?,

    @SerializedName(BIRTHDAY)
    val birthday: DateTime,

    @SerializedName(POST_CODE)
    val postCode: String?,

    @SerializedName(PHONE_NUMBER)
    val phoneNumber: String?,

    @SerializedName(EMAIL)
    val email: String?,

    @SerializedName(SKILL_LEVEL)
    val skillLevel: MedicalSkill,

    @SerializedName(SPECIALIZATION)
    val specialization: MedicalSpecialization?,

    @SerializedName(DIPLOMA)
    val diploma: String?
) : KParcelable {

    /**
     * Read in the order writeToParcel writes. The specialization follows a flag telling whether
     * one was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDateTime(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        MedicalSkill(parcel.readString()!!, parcel.readString()!!, parcel.readBoolean()),
        if (parcel.readBoolean()) MedicalSpecialization(parcel.readString()!!, parcel.readString()!!) else null,
        parcel.readString()
    )

    /**
     * Writes fields in a fixed order that the Parcel constructor repeats. A field added, removed
     * or moved on only one side shifts every later read. The skill level is flattened into three
     * values: key, name and requestSpecialization.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeDateTime(birthday)
        dest.writeString(postCode)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        // The constructor reads the skill's key and name with !!, so both must be non-null when
        // written here, or unparceling throws.
        dest.writeString(skillLevel.key)
        dest.writeString(skillLevel.name)
        dest.writeBoolean(skillLevel.requestSpecialization)
        // Example: with a null specialization this writes false and nothing else. The reader then
        // sees false, reads no specialization strings and goes straight on to the diploma.
        dest.writeBoolean(specialization != null)
        specialization?.let {
            dest.writeString(it.key)
            dest.writeString(it.name)
        }
        // The diploma is written last because the constructor reads it last.
        dest.writeString(diploma)
    }

    /**
     * These names are public constants so that UserRequestBody can use the same JSON keys for the
     * fields the two classes share.
     */
    companion object {
        const val ID = "id"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val BIRTHDAY = "birthday"
        const val POST_CODE = "post_code"
        const val PHONE_NUMBER = "phone_number"
        const val EMAIL = "email"
        const val SKILL_LEVEL = "skill_level"
        const val SPECIALIZATION = "specialization"
        const val DIPLOMA = "diploma"

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(source)

            // Returns an array of nulls, for the framework to fill with unparceled users.
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
