/*
 * Builds and shows alert dialogs with a custom coloured title view, a negative button and
 * optionally a positive button, keeping only the latest one referenced. Every public show method
 * gets its builder from prepareBuilder, which adds the message to the title and negative button
 * set up by builderWithoutMessage. It then goes through showDialog, which cancels the tracked
 * dialog before showing the new one. cancelDialog dismisses that dialog and clears the reference.
 */
package com.drarenex.app.presentation.common.delegate

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.drarenex.app.R
import com.drarenex.app.lazyLogger

class SingleDialogDelegate(val context: Context) {

    private val log by lazyLogger()

    /**
     * Holds the dialog most recently passed to showDialog, or null after cancelDialog.
     */
    private var singleDialog: AlertDialog? = null

    fun showTwoButtonsSimpleDialog(
        @StringRes title: Int?,
        @StringRes description: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
        cancellable: Boolean = true,
        isWarning: Boolean = false
    ) {

        // The title may be null here, in which case only the colour is applied to the title view.
        val alertDialog = prepareBuilder(title, description, negativeText, onNegative, isWarning)
            .setPositiveButton(positiveText, { _, _ -> onPositive() })
            .setCancelable(cancellable)
            .create()

        showDialog(alertDialog)
    }


    /**
     * By default the button only logs and cancels the tracked dialog.
     */
    fun showOneButtonSimpleDialog(
        @StringRes title: Int,
        @StringRes description: Int,
        @StringRes negativeText: Int,
        onNegative: () -> Unit = { defaultButtonAction() },
        cancellable: Boolean = true,
        isWarning: Boolean = false
    ) {

        val builder = prepareBuilder(title, description, negativeText, onNegative, isWarning)

        builder.setCancelable(cancellable)

        showDialog(builder.create())

    }


    /**
     * Same as the resource-based overload, except that the message is given as a ready string.
     */
    fun showOneButtonSimpleDialog(
        @StringRes title: Int,
        description: String,
        @StringRes negativeText: Int,
        onNegative: () -> Unit = { defaultButtonAction() },
        cancellable: Boolean = true,
        isWarning: Boolean = false
    ) {

        val builder = prepareBuilder(title, description, negativeText, onNegative, isWarning)

        builder.setCancelable(cancellable)

        showDialog(builder.create())
    }


    fun cancelDialog() {
        // Dismisses only a showing dialog, but always drops the reference.
        singleDialog?.run { if (isShowing) dismiss() }
        singleDialog = null
    }

    @SuppressLint("InflateParams")
    private fun prepareBuilder(
        @StringRes title: Int?,
        @StringRes description: Int,
        @StringRes negativeText: Int,
        onNegative: () -> Unit,
        isWarning: Boolean
    ): AlertDialog.Builder {

        return builderWithoutMessage(title, negativeText, onNegative, isWarning)
            .setMessage(description)
    }


    @SuppressLint("InflateParams")
    private fun prepareBuilder(
        @StringRes title: Int,
        description: String,
        @StringRes negativeText: Int,
        onNegative: () -> Unit,
        isWarning: Boolean
    ): AlertDialog.Builder {

        return builderWithoutMessage(title, negativeText, onNegative, isWarning)
            .setMessage(description)
    }


    @SuppressLint("InflateParams")
    private fun builderWithoutMessage(
        @StringRes title: Int?,
        @StringRes negativeText: Int,
        onNegative: () -> Unit,
        isWarning: Boolean
    ): AlertDialog.Builder {

        val builder = AlertDialog.Builder(context)

        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_title, null)

        val titleView: TextView = view.findViewById(R.id.title)

        // Warning dialogs get a red title and all others get a blue one.
        val textColorRes = if (isWarning) R.color.red else R.color.blue
        val textColor = ContextCompat.getColor(context, textColorRes)

        // Without a title, only the colour is applied to the view.
        title?.run { titleView.setText(this) }
        titleView.setTextColor(textColor)

        builder.setCustomTitle(view)
            .setNegativeButton(negativeText, { _, _ -> onNegative() })

        // When a title is present, it is also passed to the builder's own title.
        title?.run { builder.setTitle(this) }

        return builder
    }


    private fun showDialog(alertDialog: AlertDialog) {

        // Cancelling first dismisses a still-showing previous dialog so it is not left on screen
        // untracked.
        cancelDialog()

        singleDialog = alertDialog

        singleDialog?.show()
    }


    /**
     * This is the default onNegative for the one-button dialogs; it logs and then cancels
     * whichever dialog is currently tracked.
     */
    internal fun defaultButtonAction() {
        log.debug("button action has not been overridden")
        cancelDialog()
    }

}
