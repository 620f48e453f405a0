/*
 * MVP view contract for the accept/reject screen; it declares no methods, so the presenter sends
 * it no commands.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.MvpView

interface AcceptRejectCallView : MvpView {
}
