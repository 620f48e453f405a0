/*
 * Adds no behaviour of its own. Each of the three constructors passes its arguments straight to
 * the matching TextInputLayout constructor, so the layout can be built in code or inflated from
 * XML, with or without a style attribute.
 */
package com.drarenex.app.presentation.common.widget

import android.content.Context
import android.support.design.widget.TextInputLayout
import android.util.AttributeSet

/**
 * The TextInputLayout the user info forms are built with.
 */
class CustomTextInputLayout : TextInputLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
