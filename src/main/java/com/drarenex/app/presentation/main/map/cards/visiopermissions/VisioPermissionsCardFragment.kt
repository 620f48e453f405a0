/*
 * Shows the card that asks for camera and audio access. The library creates its presenter through
 * providePresenter and injects it into presenter. The authorize button skips the presenter and
 * asks the host activity directly.
 */
package com.drarenex.app.presentation.main.map.cards.visiopermissions

import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.R
import com.drarenex.app.data.permissions.PermissionGroup
import com.drarenex.app.presentation.main.BaseMainFragment
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardPresenter
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardView
import com.drarenex.app.requestMissingPermissions

class VisioPermissionsCardFragment : BaseMainFragment(), VisioPermissionsCardView {

    companion object {
        fun newInstance() = VisioPermissionsCardFragment()
    }

    override fun getLayoutId() = R.layout.visio_permissions_card_fragment

    /**
     * Assigned by the presenter binder's bind; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    internal lateinit var presenter: VisioPermissionsCardPresenter

    @ProvidePresenter
    fun providePresenter(): VisioPermissionsCardPresenter {
        // Called through the binder when a new presenter is needed; it builds one with no
        // arguments.
        return VisioPermissionsCardPresenter()
    }

    /**
     * Asks for the camera and audio permissions.
     */
    @OnClick(R.id.authorize)
    fun onAuthorizeClick() {
        // The request goes through the host activity, not the presenter, so the view state records
        // nothing for this click.
        baseActivity.requestMissingPermissions(PermissionGroup.CAMERA_AND_AUDIO)
    }
}
