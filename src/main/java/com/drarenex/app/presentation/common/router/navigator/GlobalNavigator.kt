/*
 * GlobalNavigator turns router commands into activity changes on the wrapped BaseActivity. Forward
 * starts a new activity on top, replace finishes the current activity and then starts the target,
 * back finishes it, and system messages become toasts. getIntent maps each screen key to an
 * intent. The alert key instead leaves the app through startAlertNavigation, which opens
 * turn-by-turn navigation in the maps app or sends the user to its store listing.
 */
package com.drarenex.app.presentation.common.router.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.presentation.splash.SplashActivity
import com.drarenex.app.presentation.visio.VisioActivity
import com.drarenex.app.react.onboarding.OnboardingActivity

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.SystemMessage

class GlobalNavigator (private val activity: BaseActivity) : SupportNavigator() {

    fun getActivity(): BaseActivity {
        return activity
    }

    override fun forward(forward: Forward) {
        log.debug("forward({})", forward.screenKey)
        if (forward.screenKey == GlobalRouterPages.ALERT_NAVIGATION) {
            // The alert key skips getIntent, and transitionData must be an Alert or this cast
            // throws ClassCastException.
            startAlertNavigation(activity, forward.transitionData as Alert)
        } else {
            startActivity(getIntent(forward.screenKey, forward.transitionData))
        }
    }

    override fun replace(replace: Replace) {
        log.debug("replace({})", replace.screenKey)
        // Finishing first means the target takes the current activity's place instead of stacking
        // above it.
        activity.finish()
        startActivity(getIntent(replace.screenKey, replace.transitionData))
    }

    override fun back(back: Back) {
        log.debug("back()")
        // No screen key is read, so whichever activity lies below in the task resumes.
        activity.finish()
    }

    override fun systemMessage(systemMessage: SystemMessage) {
        activity.showToast(systemMessage.message)
    }

    private fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }

    /**
     * Arguments are only read for VISIO, where anything but a VisioCallRequest falls back to
     * MainActivity, and an unknown key throws.
     */
    private fun getIntent(screenKey: String, arguments: Any): Intent {
        val intent: Intent
        when (screenKey) {
            GlobalRouterPages.SPLASH -> intent = SplashActivity.newIntent(activity)
            GlobalRouterPages.MAIN -> intent = MainActivity.newIntent(activity)
            GlobalRouterPages.ONBOARDING -> intent = OnboardingActivity.newIntent(activity)
            GlobalRouterPages.VISIO -> {
                // Falls back to the main screen when no call request is given
                intent = ((arguments as? VisioCallRequest)
                    ?.let {
                        VisioActivity.newIntent(activity, it)
                    } ?: MainActivity.newIntent(activity))
            }
            else -> throw Exception("unknown command")
        }
        return intent
    }

    companion object {
        fun startAlertNavigation(context: Context, alert: Alert) {
            // For latitude 48.85 and longitude 2.35 the URI becomes
            // google.navigation:q=48.85,2.35, and with no location the intent gets a null data
            // URI.
            val gmmIntentUri = alert.location?.let {
                Uri.parse(String.format("google.navigation:q=%s,%s", it.latitude, it.longitude))
            }
            // Get the coordinates for the destination address and add them to the intent:
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            // resolveActivity returns null when no installed app can handle the intent, which
            // guards against ActivityNotFoundException.
            if (mapIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(mapIntent)
            } else {
                goToPlayStoreMaps(context)
            }
        }

        private fun goToPlayStoreMaps(context: Context) {
            var intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.apps.maps")
            )
            // The market scheme is tried first, then the web URL, and nothing happens if neither
            // resolves.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps")
                )
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }

    }
}
