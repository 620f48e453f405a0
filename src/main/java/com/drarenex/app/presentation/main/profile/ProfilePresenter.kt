/*
 * Presenter for the profile screen: it loads the user's profile, tracks whether the edited data is
 * valid, saves it on the check action and handles logout. Two event-bus subscriptions drive the
 * editing. A UserInfoEvent stores the validity and asks the view for the edited body, which
 * returns through checkNewUser. A CheckMenuClickEvent then sends that body with updateMyProfile
 * and, on success, goes back to the map. Requests run through rxHelper.single, progress is hidden
 * on either outcome, and errors go to errorHandler.
 */
package com.drarenex.app.presentation.main.profile

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.R
import com.drarenex.app.data.model.SkillsSpecializationsWrapper
import com.drarenex.app.data.model.event.CheckMenuClickEvent
import com.drarenex.app.data.model.event.UserInfoEvent
import com.drarenex.app.data.network.model.User
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.domain.model.state.MenuIcon
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.BaseCredentialsPresenter
import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView
import com.drarenex.app.presentation.common.errorhandler.ErrorHandler
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

@InjectViewState
class ProfilePresenter : BaseCredentialsPresenter<ProfileView>() {

    override fun inject() {
        // Injection draws on the current activity component, so one must be active when this runs.
        Injector.activityComponents.current().inject(this)
    }

    @Inject
    lateinit var authManager: AuthenticationManager

    @Inject
    lateinit var preferences: PreferencesApi

    // An error that needs a relogin forces a logout
    private val errorHandler: ErrorHandler by lazy {
        // Lazy, so viewState is first read when the first error is handled. The cast requires the
        // view state to also be an ErrorHandleView.
        ErrorHandler(viewState as ErrorHandleView, onReloginNeed = { performLogout(true) })
    }

    /**
     * Starts false, so the check icon stays disabled until a UserInfoEvent reports valid data.
     * newUser stays null until the view answers requestNewUser.
     */
    private var isUserCorrect = false
    private var newUser: UserRequestBody? = null

    override val title: Int get() = R.string.my_profile_screen_title

    override val isDrawerEnabled: Boolean get() = false

    override val toggleIcon: ToggleIcon get() = ToggleIcon.BACK

    /**
     * The check action is only enabled after the last UserInfoEvent reported valid data.
     */
    override val menuIcon: MenuIcon get() =
        if (isUserCorrect) MenuIcon.CHECK else MenuIcon.DISABLED

    override fun usesEventBus(): Boolean = true

    override fun showProgress(visible: Boolean) {
        viewState.showProgress(visible)
    }

    /**
     * The profile is loaded through this callback, which the base class receives, rather than
     * being called here directly.
     */
    override fun performAfterFetching(): (() -> Unit)? = ::fetchUserInfoAndShow

    override fun applyResources(wrapper: SkillsSpecializationsWrapper) {
        viewState.applySkillStrings(wrapper.skills)
        viewState.applySpecializationStrings(wrapper.specializations)
    }

    override fun showError(error: Throwable) { errorHandler.handle(error) }

    fun checkNewUser(value: UserRequestBody) {
        newUser = value
        // Reapplies appearance so that menuIcon reflects the isUserCorrect value set by the
        // preceding onUserEvent.
        applyAppearance()
    }

    fun logout() {
        performLogout()
    }

    fun reload() {
        fetchResourcesAndSet()
    }

    @Subscribe
    fun onUserEvent(event: UserInfoEvent) {
        isUserCorrect = event.isValid
        viewState.requestNewUser()
    }

    @Subscribe
    fun onCheckClickEvent(event: CheckMenuClickEvent) {
        // A click that comes before any body has arrived is ignored.
        if (newUser != null) {
            updateUserWithoutConfirmation()
        }
    }

    private fun goToMap() {
        // Returns to the existing map screen on the main router with backTo, rather than opening a
        // new map screen.
        getRouter(MainPages.ROUTER).backTo(MainPages.MAP)
    }

    private fun fetchUserInfoAndShow() {
        rxHelper.single.subscribe(
            authManager.getMyProfileInfo(),
            { user: User ->
                viewState.showProgress(false)
                // Both branches hide progress. The error branch goes through showProgress, which
                // forwards to the same view call.
                viewState.showUserInfo(user)
            },
            { error: Throwable ->
                showProgress(false)
                errorHandler.handle(error)
            }
        )
    }

    private fun updateUserWithoutConfirmation() {
        newUser?.let { body ->
            viewState.showProgress(true)
            rxHelper.single.subscribe(
                authManager.updateMyProfile(body),
                { _: User ->
                    viewState.showProgress(false)
                    // On success, appearance is reapplied before leaving for the map.
                    applyAppearance()
                    goToMap()
                },
                { error: Throwable ->
                    viewState.showProgress(false)
                    errorHandler.handle(error)
                }
            )
        }
    }

    internal fun performLogout(force: Boolean = false) {
        // force selects forceLogout(true), which the error handler's relogin path uses. The logout
        // button takes the plain logout.
        val single = if (force) authManager.forceLogout(true) else authManager.logout()
        rxHelper.single.subscribe(
            single,
            handleLogoutSuccess(),
            handleLogoutFailure()
        )
    }

    /**
     * Any result counts as success. The global router replaces the current screen with onboarding
     * and passes an empty Any as the screen data.
     */
    private fun handleLogoutSuccess() = { _: Any ->
        globalRouter.replaceScreen(GlobalRouterPages.ONBOARDING, Any())
    }

    /**
     * A logout error is shown, and the screen stays as it is.
     */
    private fun handleLogoutFailure() = { error: Throwable -> showError(error) }

}
