/*
 * Turns router commands for the video call pages into fragment transactions in the given
 * container. Exit and system messages are routed to the activity. createFragment builds the
 * accept/reject fragment for VisioPages.CALL and the call fragment for any other key, both from
 * the request's room name and access token. When moving from accept/reject to the call fragment,
 * the accept button is shared between the two with a ChangeBounds transition.
 */
package com.drarenex.app.presentation.visio

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.transition.ChangeBounds
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.domain.model.pages.VisioPages
import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallFragment
import com.drarenex.app.presentation.visio.fragment.VisioFragment
import ru.terrakok.cicerone.android.SupportFragmentNavigator
import ru.terrakok.cicerone.commands.Command

class VisioNavigator(
    fragmentManager: FragmentManager,
    containerId: Int,
    val activity: BaseActivity
) : SupportFragmentNavigator(fragmentManager, containerId) {
    override fun createFragment(screenKey: String?, data: Any?): Fragment {
        // Data that is not a VisioCallRequest, including null, yields an empty Fragment.
        val callRequest = data as? VisioCallRequest ?: return Fragment()

        return if (screenKey == VisioPages.CALL) {
            AcceptRejectCallFragment.newInstance(callRequest.roomName, callRequest.accessToken)
        } else {
            VisioFragment.newInstance(callRequest.roomName, callRequest.accessToken)
        }
    }

    override fun setupFragmentTransactionAnimation(
        command: Command?,
        currentFragment: Fragment?,
        nextFragment: Fragment?,
        fragmentTransaction: FragmentTransaction?
    ) {
        // Only this one pair of fragments is animated; every other change is left as is.
        if (currentFragment is AcceptRejectCallFragment && nextFragment is VisioFragment) {

            val changeBoundsTransition = ChangeBounds()

            currentFragment.sharedElementEnterTransition = changeBoundsTransition
            currentFragment.sharedElementReturnTransition = changeBoundsTransition

            // define the view to use for transition here
            val acceptCallButton = currentFragment.getAcceptCallButton()

            if (acceptCallButton != null && fragmentTransaction != null) {
                // The shared element name is the button's tag, so the matching view in the call
                // fragment needs that same name for the transition to pair them.
                fragmentTransaction.addSharedElement(acceptCallButton, acceptCallButton.tag.toString())
            }

            nextFragment.sharedElementEnterTransition = changeBoundsTransition
            nextFragment.sharedElementReturnTransition = changeBoundsTransition
        }
    }

    /**
     * Leaving the last page finishes the whole activity.
     */
    override fun exit() {
        activity.finish()
    }

    override fun showSystemMessage(message: String?) {
        // Null messages are dropped rather than shown.
        if (message != null) {
            activity.showToast(message)
        }
    }
}
