/*
 * View state for AcceptRejectCallView; the view has no methods, so there are no commands to
 * replay.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.viewstate.MvpViewState

class `AcceptRejectCallView$$State` : MvpViewState<AcceptRejectCallView>(), AcceptRejectCallView {
}
