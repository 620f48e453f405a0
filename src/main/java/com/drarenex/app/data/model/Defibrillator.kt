/*
 * Holds one defibrillator's details as parsed from the JSON keys named in the annotations. It can
 * pass between components either as a Serializable or as a Parcelable. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.drarenex.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.drarenex.app.KParcelable
import java.io.Serializable

data class Defibrillator(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("institution_name")
    val institutionName: String,

    @SerializedName("additional_info")
    val additionalInfo: String?,

    @SerializedName("address")
    val address: String,

    @SerializedName("phone_number")
    val phoneNumber: String? = null,

    @SerializedName("photos")
    val photos: List<String>? = null,

    @SerializedName("location")
    val location: LatLng? = null
): Serializable, KParcelable {

    /**
     * Reads must match writeToParcel's order field for field. Changing one side without the other
     * misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readParcelable<LatLng>(LatLng::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(institutionName)
        dest.writeString(additionalInfo)
        dest.writeString(address)
        // A null phone number is written as an empty string, so the copy that is read back holds
        // an empty string instead of null.
        dest.writeString(phoneNumber ?: "")
        dest.writeStringList(photos)
        dest.writeParcelable(location, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Defibrillator> =
            object : Parcelable.Creator<Defibrillator> {
                override fun createFromParcel(source: Parcel): Defibrillator {
                    return Defibrillator(source)
                }

                override fun newArray(size: Int): Array<Defibrillator?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
