package com.drarenex.app.presentation.common.delegate

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard of the activity's window.
 */
class KeyboardDelegate(val activity: Activity) {

    private val inputMethodManager: InputMethodManager
        get() = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Opens the keyboard for the focused view; without a focused view nothing happens.
     */
    fun showKeyboard() {
        activity.currentFocus?.let {
            inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideKeyboard() {
        val view = activity.currentFocus ?: activity.window.decorView
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
