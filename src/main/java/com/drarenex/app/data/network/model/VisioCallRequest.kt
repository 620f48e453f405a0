/*
 * Holds the room id and access token for a call: Gson maps them to the JSON keys room_id and
 * access_token, and the Parcelable form writes them to a Parcel as two strings.
 */
package com.drarenex.app.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.drarenex.app.KParcelable

data class VisioCallRequest(
    @SerializedName(ROOM_NAME) val roomName: String,
    @SerializedName(ACCESS_TOKEN) val accessToken: String
) : KParcelable {
    companion object {
        const val ROOT_NODE= "call"
        const val ROOM_NAME= "room_id"
        const val ACCESS_TOKEN= "access_token"

        @JvmField
        val CREATOR: Parcelable.Creator<VisioCallRequest> = object : Parcelable.Creator<VisioCallRequest> {
            override fun createFromParcel(source: Parcel): VisioCallRequest = VisioCallRequest(source)

            override fun newArray(size: Int): Array<VisioCallRequest?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; a null string fails the
     * non-null assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomName)
        dest.writeString(accessToken)
    }
}
