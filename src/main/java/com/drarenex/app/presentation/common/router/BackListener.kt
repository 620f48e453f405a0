package com.drarenex.app.presentation.common.router

/**
 * Implementations return false to leave the back press to the caller.
 */
interface BackListener {

    /**
     * Will be called on back button.
     *
     * @return true if back is handled by this listener, false otherwise
     */
    fun onBackPressed(): Boolean
}
