/*
 * Keeps a reference to the most recently shown date picker fragment so it can be dismissed later,
 * and passes the picked date to a listener supplied by the caller.
 */
package com.drarenex.app.presentation.common.delegate

import android.support.v4.app.FragmentManager
import com.drarenex.app.presentation.common.DatePickerDialogFragment
import org.joda.time.DateTime

class DatePickerDialogDelegate (private val fragmentManager: FragmentManager)
{

    private var singleDialog: DatePickerDialogFragment? = null


    fun showSimpleDialog (listener: (DateTime)-> Unit, initialDate: DateTime)
    {

        // A new call replaces the reference without dismissing an earlier picker.
        singleDialog = DatePickerDialogFragment.newInstance(initialDate)
        singleDialog?.listener = listener
        singleDialog?.show(fragmentManager, "date pick")
    }


    fun cancelDialog()
    {
        // Dismisses only while the fragment is attached, but the reference is cleared either way.
        singleDialog?.run { if (isAdded) dismiss() }
        singleDialog = null
    }
}
