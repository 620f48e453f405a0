/*
 * Shows an incoming-call screen with accept and reject buttons and passes each decision to
 * AcceptRejectCallPresenter. The room name and access token arrive as fragment arguments, are
 * copied into fields in setArguments, and are handed on when accept is tapped. Reject first asks
 * for confirmation in a dialog. Moxy injects the presenter through the generated binder, and
 * onResume has the presenter apply its appearance each time the screen returns.
 */
package com.drarenex.app.presentation.visio.fragment

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.drarenex.app.R
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.common.BaseFragment

class AcceptRejectCallFragment : BaseFragment(), AcceptRejectCallView {
    companion object {
        fun newInstance(roomName: String, accessToken: String): AcceptRejectCallFragment {
            val fragment = AcceptRejectCallFragment()
            val args = Bundle()
            args.putString(KEY_ROOM_NAME, roomName)
            args.putString(KEY_ACCESS_TOKEN, accessToken)
            fragment.arguments = args
            return fragment
        }

        private const val KEY_ROOM_NAME = "room_name"
        private const val KEY_ACCESS_TOKEN = "access_token"
    }

    private lateinit var roomName: String
    private lateinit var accessToken: String

    @InjectPresenter
    lateinit var presenter: AcceptRejectCallPresenter

    override fun getLayoutId(): Int {
        return R.layout.accept_reject_call_fragment
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        args?.let {
            // A missing key leaves its lateinit field unset, and acceptCall would then throw, so
            // build the fragment through newInstance, which sets both keys.
            it.getString(KEY_ROOM_NAME)?.let { value -> roomName = value }
            it.getString(KEY_ACCESS_TOKEN)?.let { value -> accessToken = value }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        enableLightStatusBar()

        return view
    }

    override fun onResume() {
        super.onResume()

        presenter.applyAppearance()
    }

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    @OnClick(R.id.accept_button)
    fun acceptCall() {
        presenter.goToVisio(roomName, accessToken)
    }

    @OnClick(R.id.reject_button)
    fun rejectCall() {
        // With no attached activity there is no context for the dialog, so the tap does nothing.
        activity?.let {
            val alertDialog = AlertDialog.Builder(it)

            alertDialog.setTitle(R.string.accept_reject_call_reject_dialog_title)
            alertDialog.setMessage(R.string.accept_reject_call_reject_dialog_message)

            alertDialog.setPositiveButton(R.string.accept_reject_call_reject_dialog_negative_button) { _, _ -> }
            // Only this button leaves the screen, by calling back(), which goes to the main page;
            // the other button just closes the dialog.
            alertDialog.setNegativeButton(R.string.accept_reject_call_reject_dialog_positive_button) { _, _ ->
                presenter.back()
            }

            alertDialog.create().show()
        }
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    fun getAcceptCallButton(): View? = view?.findViewById<ImageButton>(R.id.accept_button)
}
