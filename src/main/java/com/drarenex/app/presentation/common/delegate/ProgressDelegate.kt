/*
 * Shows a non-cancellable progress dialog inflated from a layout and keeps track of it so that
 * hide can remove it. show builds the dialog, then showDialog hides any tracked dialog before it
 * displays and stores the new one.
 */
package com.drarenex.app.presentation.common.delegate

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.drarenex.app.R

class ProgressDelegate(val activity: Activity)
{

    private var progressDialog: AlertDialog? = null

    fun show()
    {
        val builder = prepareBuilder()

        builder.create().let {
            showDialog(it)
        }
    }

    /**
     * The reference is dropped even when the dialog was not showing.
     */
    fun hide()
    {
        progressDialog?.run {

            if (isShowing)
            {
                hide()
                dismiss()
            }
        }

        progressDialog = null
    }

    @SuppressLint("InflateParams")
    private fun prepareBuilder(): AlertDialog.Builder
    {
        val inflater: LayoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.progress_dialog, null, false)
        return AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
    }


    private fun showDialog(alertDialog: AlertDialog)
    {

        // Dismisses the previously tracked dialog first; otherwise it would stay on screen with no
        // reference left to hide it.
        hide()

        alertDialog.run {

            // Removes the default window background so only the inflated layout's own drawing
            // shows.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()

            alertDialog.let {
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(it.window.attributes)
                // Resized after show() with other window attributes copied unchanged; for example,
                // a 1080 px wide display gives 1080 × 0.8 = 864 px.
                layoutParams.width = (displayMetrics.widthPixels * 0.8F).toInt()
                it.window.attributes = layoutParams
            }
        }

        progressDialog = alertDialog

    }
}
