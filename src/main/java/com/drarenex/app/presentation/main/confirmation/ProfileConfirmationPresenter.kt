/*
 * Presenter for confirming a profile edit. It takes the edited user and asks for a verification
 * code when created. On verification it sends that user, together with the entered code, to update
 * the profile.
 */
package com.drarenex.app.presentation.main.confirmation

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.presentation.common.activation.BaseActivationPresenter
import io.reactivex.Single
import javax.inject.Inject

@InjectViewState
class ProfileConfirmationPresenter(private val newUser: UserRequestBody) : BaseActivationPresenter<ProfileConfirmationView>() {

    @Inject
    lateinit var authManager: AuthenticationManager

    /**
     * A first code is requested as soon as the presenter is constructed.
     */
    init {
        requestNewCode(false)
    }

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    override fun getVerificationRequest(currentCode: String): Single<out Any> =
        authManager.updateMyProfile(newUser, currentCode)

    /**
     * This is a getter, so each access builds a new request.
     */
    override val newVerificationCodeRequest: Single<out Any> get() =
        verificationManager.requestCodeForEditProfile("")

    override fun onSuccessActivated() {
        viewState.showProgress(false)
        log.debug("Successfully activated!")
        viewState.showSuccessDialog()
    }
}
