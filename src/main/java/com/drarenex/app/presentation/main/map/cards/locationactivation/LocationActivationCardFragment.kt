/*
 * Card fragment whose one button hands off to requestLocationFeature from BaseMainFragment.
 * providePresenter builds a new presenter with no arguments each time it is called.
 */
package com.drarenex.app.presentation.main.map.cards.locationactivation

import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.R
import com.drarenex.app.presentation.main.BaseMainFragment

/**
 * Map card shown while location is turned off on the device. Its button opens the location
 * settings.
 */
class LocationActivationCardFragment : BaseMainFragment(), LocationActivationCardView {

    companion object {
        fun newInstance() = LocationActivationCardFragment()
    }

    override fun getLayoutId() = R.layout.location_activation_card_fragment

    @InjectPresenter
    lateinit var presenter: LocationActivationCardPresenter

    @ProvidePresenter
    fun providePresenter(): LocationActivationCardPresenter {
        return LocationActivationCardPresenter()
    }

    /**
     * The handler is bound by view id, so the layout named by getLayoutId must contain a view with
     * the id authorize, or the click never arrives.
     */
    @OnClick(R.id.authorize)
    fun onAuthorizeClick() {
        requestLocationFeature()
    }
}
