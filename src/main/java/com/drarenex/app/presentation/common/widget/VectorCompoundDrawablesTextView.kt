/*
 * A TextView that reads four custom drawable attributes and a phoneFormatted flag from XML, and
 * loads compound drawables in a way that supports vector resources on older Android versions.
 * Constructing it with attributes runs initAttrs, which sets the drawables first, then optionally
 * attaches a TwoDigitsPhoneWatcher, and then recycles the TypedArray. Before Lollipop the
 * attributes are read as resource ids and resolved through AppCompatResources in
 * setDrawablesCompat, which callers can also use directly.
 */
package com.drarenex.app.presentation.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.DrawableRes
import android.support.v7.content.res.AppCompatResources
import android.util.AttributeSet
import android.widget.TextView
import com.drarenex.app.R
import com.drarenex.app.lazyLogger

class VectorCompoundDrawablesTextView : TextView {

    companion object {
        /**
         * Sentinel meaning no drawable: it is the default passed to getResourceId, and
         * setDrawablesCompat maps it to null.
         */
        const val invalidId = -1
    }

    /**
     * Code-only constructor: with no attributes, no custom drawables or phone formatting are
     * applied.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

    private val log by lazyLogger()

    /**
     * Задает Drawable с помощью AppCompatResources получения ресурсов, если передан ID -1, задает null
     */
    fun setDrawablesCompat(@DrawableRes left: Int, @DrawableRes top: Int,
                           @DrawableRes right: Int, @DrawableRes bottom: Int) {
        var leftDrawable: Drawable? = null
        var rightDrawable: Drawable? = null
        var topDrawable: Drawable? = null
        var bottomDrawable: Drawable? = null

        if (left != invalidId) leftDrawable = AppCompatResources.getDrawable(context, left)
        if (right != invalidId) rightDrawable = AppCompatResources.getDrawable(context, right)
        if (top != invalidId) topDrawable = AppCompatResources.getDrawable(context, top)
        if (bottom != invalidId) bottomDrawable = AppCompatResources.getDrawable(context, bottom)

        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    }

    /**
     * Null attrs means there is nothing to read; the TypedArray is recycled only after both
     * readers have used it.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.VectorCompoundDrawablesTextView)
            processDrawables(typedArray)
            processPhoneFormat(typedArray)
            typedArray.recycle()
        }
    }

    private fun processDrawables(typedArray: TypedArray) {
        // From Lollipop the framework can inflate vector drawables straight from the TypedArray;
        // older versions need the resource id route through AppCompatResources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            processLollipopDrawables(typedArray)
        } else {
            processPreLollipopDrawables(typedArray)
        }
    }

    private fun processLollipopDrawables(typedArray: TypedArray) {
        val left = typedArray.getDrawable(R.styleable.VectorCompoundDrawablesTextView_drawableLeftCompat)
        val right = typedArray.getDrawable(R.styleable.VectorCompoundDrawablesTextView_drawableRightCompat)
        val top = typedArray.getDrawable(R.styleable.VectorCompoundDrawablesTextView_drawableTopCompat)
        val bottom = typedArray.getDrawable(R.styleable.VectorCompoundDrawablesTextView_drawableBottomCompat)

        // Attributes left out of XML yield null here, so this call clears those sides and replaces
        // any drawables set earlier.
        setCompoundDrawablesWithIntrinsicBounds(left, top,
                right, bottom)
    }

    private fun processPreLollipopDrawables(typedArray: TypedArray) {
        val left = typedArray.getResourceId(R.styleable.VectorCompoundDrawablesTextView_drawableLeftCompat, invalidId)
        val right = typedArray.getResourceId(R.styleable.VectorCompoundDrawablesTextView_drawableRightCompat, invalidId)
        val top = typedArray.getResourceId(R.styleable.VectorCompoundDrawablesTextView_drawableTopCompat, invalidId)
        val bottom = typedArray.getResourceId(R.styleable.VectorCompoundDrawablesTextView_drawableBottomCompat, invalidId)

        // Arguments go in left, top, right, bottom order to match setDrawablesCompat, not the
        // order in which the ids were read.
        setDrawablesCompat(left, top, right, bottom)
    }

    private fun processPhoneFormat(typedArray: TypedArray) {
        // The flag defaults to false, so the watcher is attached only when the attribute is
        // explicitly true.
        val needFormat = typedArray.getBoolean(R.styleable.VectorCompoundDrawablesTextView_phoneFormatted, false)
        if (needFormat) {
            addTextChangedListener(TwoDigitsPhoneWatcher())
        }
    }
}
