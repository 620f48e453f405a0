/*
 * Maps MainPages screen keys to fragment descriptors for the main activity's FragmentNavigator.
 * Each descriptor pairs a new fragment instance with an entry animation. Screens that take
 * arguments first pass them through checkFragmentArguments, along with the expected argument type
 * and the fragment class. Unknown keys fall back to the map screen.
 */
package com.drarenex.app.presentation.main

import android.support.v4.app.FragmentManager
import com.drarenex.app.data.model.DefibrillatorPhotoWrapper
import com.drarenex.app.data.model.DefibrillatorWrapper
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.presentation.common.router.navigator.AnimationDescriptor.Companion.FADE
import com.drarenex.app.presentation.common.router.navigator.AnimationDescriptor.Companion.FROM_RIGHT
import com.drarenex.app.presentation.common.router.navigator.FragmentNavigator
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorFragment
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationFragment
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsFragment
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoFragment
import com.drarenex.app.presentation.main.map.MapFragment
import com.drarenex.app.presentation.main.partners.PartnersFragment
import com.drarenex.app.presentation.main.profile.ProfileFragment
import com.drarenex.app.presentation.main.terms.TermsFragment

class MainNavigator(baseActivity: BaseActivity,
                    fragmentManager: FragmentManager,
                    containerId: Int) :
        FragmentNavigator(baseActivity, fragmentManager, containerId) {

    override fun create(screenKey: String,
                        arguments: Any?): FragmentDescriptor {

        // For example, MY_ACCOUNT opens with FADE when isEmpty() is true and with FROM_RIGHT when
        // it is false.
        val animationDescriptor = if (isEmpty()) FADE else FROM_RIGHT

        return when (screenKey) {
            MainPages.ADD_DEFIBRILLATOR -> FragmentDescriptor(AddDefibrillatorFragment.newInstance(), animationDescriptor)
            MainPages.DEFIBRILLATOR_PHOTOS -> FragmentDescriptor(DefibrillatorPhotoFragment.newInstance(checkFragmentArguments(arguments, DefibrillatorPhotoWrapper::class.java, DefibrillatorPhotoFragment::class.java)), animationDescriptor)
            MainPages.DEFIBRILLATOR_DETAILS -> FragmentDescriptor(DefibrillatorDetailsFragment.newInstance(checkFragmentArguments(arguments, DefibrillatorWrapper::class.java, DefibrillatorDetailsFragment::class.java)), animationDescriptor)
            // MAP and TERMS ignore the computed animation and always use FADE; TERMS expects a
            // String argument.
            MainPages.MAP -> FragmentDescriptor(MapFragment.newInstance(), FADE)
            MainPages.MY_ACCOUNT -> FragmentDescriptor(ProfileFragment.newInstance(), animationDescriptor)
            MainPages.MY_ACCOUNT_CONFIRMATION -> FragmentDescriptor(ProfileConfirmationFragment.newInstance(checkFragmentArguments(arguments, UserRequestBody::class.java, ProfileConfirmationFragment::class.java)), animationDescriptor)
            MainPages.TERMS -> FragmentDescriptor(TermsFragment.newInstance(checkFragmentArguments(arguments, String::class.java, TermsFragment::class.java)), FADE)
            MainPages.PARTNERS -> FragmentDescriptor(PartnersFragment.newInstance(), animationDescriptor)
            else -> FragmentDescriptor(MapFragment.newInstance(), animationDescriptor)
        }
    }

    /**
     * Fixed to false for this navigator; FragmentNavigator decides what the flag controls.
     */
    override val clearStateAllowed: Boolean get() {
        return false
    }
}
