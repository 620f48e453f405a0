/*
 * Shows a platform date picker preset to a Joda DateTime taken from the fragment arguments, and
 * reports the picked day to an optional listener. newInstance stores the date, onCreate reads it
 * back, and onCreateDialog builds the dialog from it.
 */
package com.drarenex.app.presentation.common

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.widget.DatePicker
import com.drarenex.app.withArgs
import org.joda.time.DateTime

class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {
        private val INITIAL_DATE_KEY = "initial_date_key"

        /**
         * This is the only place the arguments are filled; onCreate's arguments!! throws if the
         * fragment is created any other way.
         */
        fun newInstance(initialDateTime: DateTime): DatePickerDialogFragment {
            return DatePickerDialogFragment().withArgs(Bundle().apply {
                putSerializable(INITIAL_DATE_KEY, initialDateTime)
            })
        }
    }

    private lateinit var initialDate: DateTime

    var listener: ((DateTime) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialDate = arguments!!.getSerializable(INITIAL_DATE_KEY) as DateTime
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Joda months run 1 to 12 and the dialog's run 0 to 11, so March (3) is passed as 2.
        return DatePickerDialog(activity!!, this, initialDate.year, initialDate.monthOfYear - 1, initialDate.dayOfMonth)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Converts back, so month 2 becomes March (3). The time is midnight in the default zone,
        // and nothing happens while no listener is set.
        listener?.invoke(DateTime(year, month + 1, dayOfMonth, 0, 0))
    }
}
