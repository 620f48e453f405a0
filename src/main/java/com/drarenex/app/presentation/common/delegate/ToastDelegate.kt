package com.drarenex.app.presentation.common.delegate

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * Shows one toast at a time: a new toast cancels the one before.
 */
class ToastDelegate(val context: Context) {

    private var toast: Toast? = null

    fun showToast(text: CharSequence) {
        cancelToast()
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT).apply { show() }
    }

    fun showToast(@StringRes stringId: Int, vararg args: Any) {
        showToast(context.getString(stringId, *args))
    }

    fun cancelToast() {
        toast?.cancel()
        toast = null
    }
}
