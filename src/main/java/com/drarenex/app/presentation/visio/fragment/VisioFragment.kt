/*
 * Runs a two-party video call screen: the fragment reads a room name and access token from its
 * arguments, and on every resume asks the presenter to start the call if camera and audio
 * permissions are held, otherwise it requests them and starts again when they are granted. Events
 * from the presenter's stream arrive on the main thread and are dispatched to handlers that keep
 * the local and remote tracks and attach them to the main and secondary texture views. A
 * connection failure or the other side hanging up stops the call and shows a dialog that cannot be
 * cancelled, whose OK button navigates back. onDestroy disposes the subscriptions and stops the
 * call.
 */
package com.drarenex.app.presentation.visio.fragment

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.drarenex.app.R
import com.drarenex.app.checkSelfPermissionGroup
import com.drarenex.app.requestMissingPermissions
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.data.permissions.PermissionGroup
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.common.BaseFragment
import com.drarenex.app.presentation.visio.fragment.VisioPresenter.OnConnectFailureEvent
import com.drarenex.app.presentation.visio.fragment.VisioPresenter.OnConnectedEvent
import com.drarenex.app.presentation.visio.fragment.VisioPresenter.OnDisconnectedEvent
import com.drarenex.app.presentation.visio.fragment.VisioPresenter.OnParticipantDisconnectedEvent
import com.drarenex.app.presentation.visio.fragment.VisioPresenter.OnVisioReadyEvent
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.VideoTextureView
import com.twilio.video.VideoTrack

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class VisioFragment : BaseFragment(), VisioView {

    @InjectPresenter
    lateinit var presenter: VisioPresenter

    @field:BindView(R.id.main_video_view)
    lateinit var mainVideoView: VideoTextureView

    @field:BindView(R.id.secondary_video_view)
    lateinit var secondaryVideoView: VideoTextureView

    @field:BindView(R.id.main_loader)
    lateinit var mainLoader: ProgressBar

    @field:BindView(R.id.secondary_loader)
    lateinit var secondaryLoader: ProgressBar

    @field:BindView(R.id.enable_flashlight_button)
    lateinit var enableFlashLightButton: ImageButton

    @field:BindView(R.id.disable_flashlight_button)
    lateinit var disableFlashLightButton: ImageButton

    private lateinit var roomName: String

    private lateinit var accessToken: String

    private val disposeBag = CompositeDisposable()

    /**
     * False means the local track is in the main view and the remote track is in the secondary
     * one; swap re-renders and then flips it.
     */
    private var videosAreSwapped = false

    /**
     * Both tracks are kept so swap can re-render them; onVisioDisconnected and onDestroy set them
     * back to null.
     */
    private var localVideoTrack: LocalVideoTrack? = null

    private var remoteVideoTrack: RemoteVideoTrack? = null

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Only a non-null string is assigned, so both keys must be present (newInstance puts them)
        // before onResume reads these lateinit properties.
        args?.getString(KEY_ROOM_NAME)?.let { roomName = it }
        args?.getString(KEY_ACCESS_TOKEN)?.let { accessToken = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        disableLightStatusBar()
        return view
    }

    override fun onResume() {
        super.onResume()
        presenter.applyAppearance()
        // Runs on every resume, so coming back from the background or from the permission prompt
        // calls presenter.startVisio again.
        startVisio(roomName, accessToken)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the CompositeDisposable is disposed, anything added to it later is disposed at
        // once, so this instance cannot subscribe again.
        disposeBag.dispose()
        presenter.stopVisio()
        localVideoTrack = null
        remoteVideoTrack = null
    }

    override fun startVisio(roomName: String, accessToken: String) {
        activity?.let {
            if (it.checkSelfPermissionGroup(PermissionGroup.CAMERA_AND_AUDIO)) {
                context?.let {
                    // The stream is subscribed on the io scheduler, but events are observed on the
                    // main thread because every handler touches views or shows dialogs.
                    disposeBag.add(presenter.startVisio(it, roomName, accessToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The when is used as a statement, so an event of any other type
                                // is silently ignored.
                                when (it) {
                                    is OnVisioReadyEvent -> {
                                        onVisioReady(it.videoTrack)
                                    }
                                    is OnConnectedEvent -> {
                                        onVisioConnected(it.videoTrack)
                                    }
                                    is OnConnectFailureEvent -> {
                                        onVisioConnectionError()
                                    }
                                    is OnDisconnectedEvent -> {
                                        onVisioDisconnected()
                                    }
                                    is OnParticipantDisconnectedEvent -> {
                                        onParticipantDisconnected()
                                    }
                                }
                            }, {
                                // Stream errors are only logged; no dialog is shown and the views
                                // keep their current state.
                                log.error("startVisio error: ${it.message}")
                            }))
                }
            } else {
                it.requestMissingPermissions(PermissionGroup.CAMERA_AND_AUDIO)
            }
        }
    }

    override fun onVisioReady(videoTrack: LocalVideoTrack) {
        // The local track always goes to the main view here, whatever videosAreSwapped currently
        // holds.
        localVideoTrack = videoTrack
        renderVideoTrack(videoTrack, mainVideoView, mainLoader)
    }

    override fun onVisioConnected(videoTrack: RemoteVideoTrack) {
        remoteVideoTrack = videoTrack
        renderVideoTrack(videoTrack, secondaryVideoView, secondaryLoader)
    }


    override fun onVisioConnectionError() {
        // The call is stopped before the dialog appears; because the dialog cannot be cancelled,
        // the OK button and its back navigation are the only way out.
        presenter.stopVisio()
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setCancelable(false)
            builder.setTitle(R.string.visio_connection_error_dialog_title)
            builder.setMessage(R.string.visio_connection_error_dialog_message)
            builder.setPositiveButton(R.string.general_ok_button) { _, _ ->
                presenter.back()
            }
            builder.create().show()
        }
    }

    override fun onParticipantDisconnected() {
        // Same flow as a connection error, but with the hang-up title and message.
        presenter.stopVisio()
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setCancelable(false)
            builder.setTitle(R.string.visio_operator_hang_up_dialog_title)
            builder.setMessage(R.string.visio_operator_hang_up_dialog_message)
            builder.setPositiveButton(R.string.general_ok_button) { _, _ ->
                presenter.back()
            }
            builder.create().show()
        }
    }

    override fun onVisioDisconnected() {
        // Only the references are cleared; after this a swap passes null for both tracks, so
        // renderVideoTrack hides both video views and both loaders.
        localVideoTrack = null
        remoteVideoTrack = null
    }

    override fun onPermissionGranted(permission: Permission) {
        // Retries with the room name and token stored from the arguments.
        startVisio(roomName, accessToken)
    }

    override fun onPermissionDenied(permission: Permission) {
        // A denial is only logged, so the call does not start until a later resume finds the
        // permissions granted.
        log.error("onPermissionDenied ${permission.permissionName}")
    }

    @OnClick(R.id.hang_up_button)
    fun hangUp() {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.visio_hang_up_dialog_title)
            builder.setMessage(R.string.visio_hang_up_dialog_message)

            // The positive button only dismisses the dialog; the negative one ends the call.
            builder.setPositiveButton(R.string.visio_hang_up_dialog_negative_button) { _, _ -> }
            builder.setNegativeButton(R.string.visio_hang_up_dialog_positive_button) { _, _ ->
                presenter.stopVisio()
                presenter.back()
            }
            builder.create().show()
        }
    }


    @OnClick(R.id.enable_flashlight_button)
    fun enableFlashLight() {
        // The two flashlight buttons swap visibility, so only the one matching the next action is
        // shown.
        presenter.enableFlashLight()
        enableFlashLightButton.visibility = View.GONE
        disableFlashLightButton.visibility = View.VISIBLE
    }

    @OnClick(R.id.disable_flashlight_button)
    fun disableFlashLight() {
        presenter.disableFlashLight()
        disableFlashLightButton.visibility = View.GONE
        enableFlashLightButton.visibility = View.VISIBLE
    }

    @OnClick(R.id.swap_button)
    fun swap() {
        // Example: starting at false, a tap puts local into secondary and remote into main, then
        // sets true; the next tap puts them back and sets false.
        if (videosAreSwapped) {
            renderVideoTrack(localVideoTrack, mainVideoView, mainLoader)
            renderVideoTrack(remoteVideoTrack, secondaryVideoView, secondaryLoader)
        } else {
            renderVideoTrack(localVideoTrack, secondaryVideoView, secondaryLoader)
            renderVideoTrack(remoteVideoTrack, mainVideoView, mainLoader)
        }
        videosAreSwapped = !videosAreSwapped
    }

    private fun renderVideoTrack(videoTrack: VideoTrack?, videoTextureView: VideoTextureView, loader: ProgressBar) {
        // The view and its loader always end up with the same visibility: GONE for a null track,
        // VISIBLE once a renderer is attached.
        var visibility = View.GONE
        videoTrack?.let {
            // Detach any previous renderers so the track is shown only in the given view
            videoTrack.renderers.forEach { videoRenderer -> videoTrack.removeRenderer(videoRenderer) }
            // VideoTextureView is passed as the renderer, so frames of this track are drawn into
            // that view.
            videoTrack.addRenderer(videoTextureView)
            visibility = View.VISIBLE
        }
        videoTextureView.visibility = visibility
        loader.visibility = visibility
    }

    /**
     * BaseFragment is given this layout id, and the BindView fields above refer to view ids in it.
     */
    override fun getLayoutId(): Int = R.layout.visio_fragment

    companion object {
        private const val KEY_ROOM_NAME = "room_name"
        private const val KEY_ACCESS_TOKEN = "access_token"

        fun newInstance(roomName: String, accessToken: String): VisioFragment {
            val fragment = VisioFragment()

            val args = Bundle()
            args.putString(KEY_ROOM_NAME, roomName)
            args.putString(KEY_ACCESS_TOKEN, accessToken)

            // Assigning arguments calls the overridden setArguments, which reads both strings into
            // roomName and accessToken at once.
            fragment.arguments = args

            return fragment
        }
    }
}
