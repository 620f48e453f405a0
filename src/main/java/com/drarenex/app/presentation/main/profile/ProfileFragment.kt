/*
 * Profile screen that shows the signed-in user and lets them edit or log out, with the work done
 * by ProfilePresenter. The MVP library fills the presenter field, while inject() fills the
 * analytics field from the app component. Each resume logs the screen and calls applyAppearance on
 * the presenter. When the presenter asks for the edited user, the fragment reads it from
 * infoHolder and passes it back. The logout button and the no-network dialog also pass on to the
 * presenter.
 */
package com.drarenex.app.presentation.main.profile

import butterknife.OnClick
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.data.network.model.User
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.common.BaseUserInfoFragment
import javax.inject.Inject

class ProfileFragment : BaseUserInfoFragment(), ProfileView {

    companion object {
        fun newInstance(): ProfileFragment =
            ProfileFragment()
    }

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    @InjectPresenter
    lateinit var presenter: ProfilePresenter

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    /**
     * Always true, so the base fragment enables its diploma part on this screen.
     */
    override val showDiploma: Boolean get() = true

    override fun onResume() {
        super.onResume()

        // The screen view and the event are logged on every resume, not only on first creation.
        mFirebaseAnalytics.setCurrentScreen(activity, AnalyticsConstants.SCREEN_PROFILE, null)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_PROFILE, null)

        presenter.applyAppearance()
    }

    override fun showUserInfo(info: User) {
        infoHolder.setUser(info)
    }

    override fun requestNewUser() {
        // Answers the presenter's requestNewUser call: the user currently held in infoHolder goes
        // to checkNewUser, which stores it for the check action.
        presenter.checkNewUser(infoHolder.getUser())
    }

    @OnClick(R.id.logout)
    fun logout() {
        presenter.logout()
    }

    override fun onNoNetworkDialogOkPressed() {
        super.onNoNetworkDialogOkPressed()
        // After the base handling, the presenter is asked to fetch its resources again.
        presenter.reload()
    }

    override fun getLayoutId(): Int = R.layout.my_account_fragment

}
