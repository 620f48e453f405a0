package com.drarenex.app.presentation.common.router.navigator

import android.support.annotation.AnimRes
import com.drarenex.app.R

/**
 * The four animations of a fragment transaction: the entering and exiting fragment, then the same
 * two when the transaction is popped. 0 means no animation.
 */
class AnimationDescriptor(
        @AnimRes val enter: Int,
        @AnimRes val exit: Int,
        @AnimRes val popEnter: Int,
        @AnimRes val popExit: Int) {

    companion object {
        val EMPTY = AnimationDescriptor(0, 0, 0, 0)
        val FADE = AnimationDescriptor(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        val FROM_RIGHT = AnimationDescriptor(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        val FROM_BOTTOM = AnimationDescriptor(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom)
    }
}
