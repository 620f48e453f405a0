/*
 * Exposes the hosting activity as MainActivity; the cast throws for any other host.
 */
package com.drarenex.app.presentation.main

import com.drarenex.app.presentation.common.BaseFragment

abstract class BaseMainFragment : BaseFragment() {

    val mainActivity: MainActivity
        get() = baseActivity as MainActivity
}
