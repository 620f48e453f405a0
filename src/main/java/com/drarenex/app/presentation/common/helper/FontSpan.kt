/*
 * Switches the typeface of the text it covers, applying it to the paint both when text is measured
 * and when it is drawn, so layout widths match the rendered glyphs.
 */
package com.drarenex.app.presentation.common.helper

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan(private val typeface: Typeface):MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint?){
        apply(textPaint,typeface)
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        apply(textPaint,typeface)
    }

    private fun apply(paint: Paint?,typeface: Typeface){
        // A null paint is ignored.
        paint?.typeface = typeface
    }
}
