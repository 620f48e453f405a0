/*
 * Top-level extension and helper functions: view visibility, digit formatting, null-guarded
 * callbacks, Parcel read/write pairs, density conversion, logging, snackbars and runtime
 * permissions. The Parcel helpers work in pairs, so each value must be read back with the matching
 * call, in the order it was written. The permission helpers check each permission of a
 * PermissionGroup against the platform grant state.
 */
package com.drarenex.app

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View

import com.google.android.gms.maps.model.LatLng
import com.drarenex.app.data.network.model.AlertLocation
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.data.permissions.PermissionGroup
import com.drarenex.app.presentation.common.BaseActivity

import org.joda.time.DateTime
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Hides with GONE, so the view gives up its layout space; a null receiver is ignored.
 */
fun View?.changeVisibility(visible: Boolean) {
    this?.visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}

/**
 * Unlike changeVisibility, hiding uses INVISIBLE, which keeps the view's space.
 */
fun View?.showOrHide(visible: Boolean) {
    this?.visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
}

fun String.removeNonDigits(): String {
    return this.replace("\\D".toRegex(), "")
}

/**
 * The lookahead adds a space only when another digit follows, so "12345" becomes "12 34 5" and
 * "1234" becomes "12 34", with no trailing space.
 */
fun String.addSpacesBetweenEveryTwoDigits(): String {
    return this.replace("(\\d{2})(?=\\d)".toRegex(), "$1 ")
}

fun <T : Fragment> T.withArgs(args: Bundle): T =
        this.apply {
            arguments = args
        }

fun Location.toLatLng() = LatLng(latitude, longitude)

/**
 * Runs action only when both values are non-null, passing them as non-null types; otherwise
 * nothing happens.
 */
fun <T : Any, R : Any> bothNotNull(
        first: T?,
        second: R?,
        action: (T, R) -> Unit
) {
    if (first != null &&
            second != null
    ) {
        action(first, second)
    }
}

/**
 * Gives false when either value is null, otherwise whatever action returns.
 */
fun <T : Any, R : Any> isBothNotNullAndValid(
        first: T?,
        second: R?,
        action: (T, R) -> Boolean
): Boolean =
        if (first != null &&
                second != null
        ) {
            action(first, second)
        } else false

/**
 * Reads an ordinal written by writeEnum, where -1 marks null, so the enum's constant order must
 * stay the same between writing and reading.
 */
private inline fun <reified T : Enum<T>> Parcel.readEnum(): T? {
    val ordinal = readInt()
    return if (ordinal >= 0) enumValues<T>()[ordinal]
    else null
}

fun <T : Enum<T>> Parcel.writeEnum(value: T?) {
    writeInt(value?.ordinal ?: -1)
}

fun Parcel.readBoolean() =
        readInt() != 0

fun Parcel.writeBoolean(value: Boolean) =
        writeInt(if (value) 1 else 0)

/**
 * Only the millisecond instant is written; readDateTime rebuilds it in the default time zone.
 */
fun Parcel.writeDateTime(value: DateTime) = writeLong(value.millis)
fun Parcel.readDateTime() = DateTime(readLong())

private inline fun <reified T> parcelableCreator(crossinline create: (Parcel) -> T): Parcelable.Creator<T> {
    return object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = create(source)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
}

fun Location.toBackEndModel(): AlertLocation {
    return AlertLocation(
            latitude,
            longitude
    )
}

/**
 * Scales by the system display density and truncates, so 10 at density 2.75 gives 27.
 */
fun Int.dpToPx(): Int =
        (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The logger is named after the receiver's simple class name and is created on first access.
 */
fun Any.lazyLogger(): Lazy<Logger> =
        lazy {
            LoggerFactory.getLogger(javaClass.simpleName)
        }

fun View.snackBar(@StringRes messageId: Int) {
    Snackbar.make(this, messageId, Snackbar.LENGTH_LONG).show()
}

/**
 * True only when no permission in the group is denied, so an empty group counts as granted.
 */
fun Context.checkSelfPermissionGroup(permissionGroup: PermissionGroup): Boolean =
        permissionGroup.permissions.map { permission ->
            ContextCompat.checkSelfPermission(this, permission.permissionName) == PackageManager.PERMISSION_GRANTED
        }.contains(false).not()

fun Activity.requestMissingPermissions(permissionGroup: PermissionGroup) {

    val permissionsToRequest = permissionGroup.permissions.filter { permission ->
        ContextCompat.checkSelfPermission(this, permission.permissionName) == PackageManager.PERMISSION_DENIED
    }

    if (permissionsToRequest.isEmpty()) return

    // A permission the user already refused (rationale to show) leads to the app settings instead of a new request
    permissionsToRequest.firstOrNull { permission ->
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission.permissionName)
    }?.let { permission ->

        AlertDialog.Builder(this)
                .apply {
                    // The dialog cannot be cancelled, so it closes only through its button.
                    setCancelable(false)
                    setTitle(permission.explanationTitle)
                    setMessage(permission.explanationText)
                    // Only a BaseActivity opens the app settings; for any other activity the
                    // button just closes the dialog.
                    setNegativeButton(R.string.permission_required_settings_button) { _, _ ->
                        this@requestMissingPermissions.let { activity ->
                            if (activity is BaseActivity) {
                                activity.openAppSettings()
                            }
                        }
                    }
                }
                .create()
                .show()

    } ?: ActivityCompat.requestPermissions(this, permissionsToRequest.map { it.permissionName }.toTypedArray(), permissionGroup.requestCode)
}

/**
 * The infix and binds tighter than ==, so every bit of flag must be set: 6 containsFlag 2 is true,
 * 6 containsFlag 3 is false, and flag 0 is always true.
 */
infix fun Int.containsFlag(flag: Int): Boolean = this and flag == flag
