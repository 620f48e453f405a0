/*
 * Adds nothing to BaseActivityView; every method that MainView$$State overrides is inherited
 * through it.
 */
package com.drarenex.app.presentation.main

import com.drarenex.app.presentation.common.BaseActivityView

interface MainView : BaseActivityView
