/*
 * Compares the current ActivityState with the previous one, one field at a time, and calls a
 * listener only for values that must be re-applied. Each ifXChanged method gives compare a field
 * extractor and an equality rule. The caller picks which fields to watch by which methods it
 * calls.
 */
package com.drarenex.app.domain.helper

import com.drarenex.app.R
import com.drarenex.app.domain.model.state.ActivityState
import com.drarenex.app.domain.model.state.MenuIcon
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.lazyLogger

class ActivityStateDiffHelper(
    private val current: ActivityState,
    private val previous: ActivityState?
) {
    private val log by lazyLogger()

    fun ifTitleChanged(listener: (titleResId: Int) -> Unit) {
        // Only an unchanged app name title counts as equal; any other title is always re-applied.
        compare({ (titleResId) -> titleResId }, { t1, t2 -> t1 == t2 && t2 == R.string.app_name }, listener)
    }

    fun ifToggleIconChanged(listener: (toggleIcon: ToggleIcon) -> Unit) {
        compare({ state -> state.toggleIcon }, { t1, t2 -> t1 == t2 }, listener)
    }

    fun ifMenuIconChanged(listener: (menuIcon: MenuIcon) -> Unit) {
        compare({ state -> state.menuIcon }, { t1, t2 -> t1 == t2 }, listener)
    }

    fun ifDrawerEnabledChanged(listener: (enabled: Boolean) -> Unit) {
        compare({ state -> state.drawerEnabled }, { t1, t2 -> t1 == t2 }, listener)
    }

    /**
     * The comparator returns true when two values count as equal. For example, if both titles are
     * R.string.app_name, the listener is not called; if both are any other title, it is still
     * called.
     */
    private fun <T : Any> compare(
        extractor: (ActivityState) -> T,
        comparator: (T, T) -> Boolean,
        listener: (T) -> Unit
    ) {
        val t1 = extractor(current)
        val t0 = previous
        // A null previous state means nothing was applied yet, so every watched field goes to its
        // listener.
        when (t0) {
            null -> {
                log.debug("initialize {}: {}", t1::class.java.simpleName, t1)
                listener(t1)
            }
            else -> {
                val t2 = extractor(t0)
                when {
                    !comparator(t1, t2) -> {
                        log.debug("change {}: {}", t1::class.java.simpleName, t1)
                        listener(t1)
                    }
                }
            }
        }
    }
}
