/*
 * Shows the partners screen as a single image and reports each visit to analytics. Dependencies
 * arrive through inject from the app component, and the image is loaded in onViewCreated. Each
 * resume logs the screen and then asks the presenter to apply its appearance.
 */
package com.drarenex.app.presentation.main.partners

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import butterknife.BindView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.common.BaseFragment

import javax.inject.Inject

class PartnersFragment : BaseFragment(), PartnersView {

    /**
     * Set by Injector.appComponent.inject in inject(); using it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    companion object {
        fun newInstance() = PartnersFragment()
    }

    override fun getLayoutId() = R.layout.partners_fragment

    @InjectPresenter
    lateinit var presenter: PartnersPresenter

    @BindView(R.id.partners_image)
    lateinit var partnersImage: ImageView

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide loads the drawable into partnersImage, which must already be bound when this line
        // runs.
        glide.load(R.drawable.partenaires_android).into(partnersImage)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen records the screen and logs the event
        // again. Both calls use the same constant as the name.
        mFirebaseAnalytics.setCurrentScreen(activity, AnalyticsConstants.SCREEN_PARTNERS, null)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_PARTNERS, null)
        presenter.applyAppearance()
    }
}
