/*
 * Keeps an edited field in a digits-only form regrouped by addSpacesBetweenEveryTwoDigits,
 * rewriting the whole text after every change.
 */
package com.drarenex.app.presentation.common.widget

import android.text.Editable
import android.text.TextWatcher
import com.drarenex.app.addSpacesBetweenEveryTwoDigits
import com.drarenex.app.removeNonDigits

class TwoDigitsPhoneWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //empty
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //empty
    }

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        val withSpaces = text.removeNonDigits().addSpacesBetweenEveryTwoDigits()

        // Replacing the text re-enters afterTextChanged, and this equality check is what ends that
        // second pass once the text already matches its formatted form.
        if (text != withSpaces) {
            editable.replace(0, text.length, withSpaces)
        }
    }
}
