/*
 * View state for PartnersView, which declares no calls, so it queues nothing.
 */
package com.drarenex.app.presentation.main.partners

import com.arellomobile.mvp.viewstate.MvpViewState

class `PartnersView$$State` : MvpViewState<PartnersView>(), PartnersView
