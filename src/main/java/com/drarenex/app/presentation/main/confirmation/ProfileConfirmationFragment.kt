/*
 * Screen that confirms a profile edit with a verification code, reusing the shared activation
 * screen. newInstance stores the edited user in the arguments bundle, and onHandleArguments reads
 * it back. providePresenter then passes the user to a new ProfileConfirmationPresenter, which is
 * handed to the base class as activationPresenter.
 */
package com.drarenex.app.presentation.main.confirmation

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.presentation.common.activation.BaseActivationFragment
import com.drarenex.app.presentation.common.activation.BaseActivationPresenter
import com.drarenex.app.presentation.common.activation.BaseActivationView
import com.drarenex.app.withArgs

class ProfileConfirmationFragment : BaseActivationFragment(), ProfileConfirmationView {

    companion object {

        private val USER_KEY = "user_key"

        fun newInstance(userRequestBody: UserRequestBody): ProfileConfirmationFragment =
            ProfileConfirmationFragment().withArgs(Bundle().apply {
                putParcelable(USER_KEY, userRequestBody)
            })
    }

    @InjectPresenter
    lateinit var presenter: ProfileConfirmationPresenter

    private lateinit var newUser: UserRequestBody

    override fun onHandleArguments(args: Bundle) {
        // Throws if the fragment was built without the USER_KEY argument, as happens when
        // newInstance is bypassed.
        newUser = args.getParcelable(USER_KEY)!!
    }

    /**
     * Needs onHandleArguments to have run first, or reading the lateinit newUser throws.
     */
    @ProvidePresenter
    fun providePresenter(): ProfileConfirmationPresenter =
        ProfileConfirmationPresenter(newUser)

    override val activationPresenter: BaseActivationPresenter<out BaseActivationView> get() =
        presenter

    // Profile confirmation has no phone number to show
    override val phoneNumberString get() = ""
}
