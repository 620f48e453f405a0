package com.drarenex.app.presentation.common.widget

import android.content.Context
import android.support.design.widget.TextInputEditText
import android.util.AttributeSet

/**
 * Phone number field. Whatever is typed or set is shown as digits in pairs, e.g. "0612345678"
 * becomes "06 12 34 56 78"; read it back with removeNonDigits.
 */
class SaveLifePhoneInputView : TextInputEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the super constructor, so text given in XML stays as written until it changes.
     */
    init {
        addTextChangedListener(TwoDigitsPhoneWatcher())
    }
}
