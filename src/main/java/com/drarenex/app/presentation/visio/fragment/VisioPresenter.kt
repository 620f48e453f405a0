/*
 * Runs the video call screen: it starts and stops a room connection through VisioManager and turns
 * room and participant callbacks into a stream of Event objects for the caller. The block inside
 * startVisio connects to the room, emits OnVisioReadyEvent with the local track, and then emits an
 * event as each connection, failure or disconnection callback arrives. Permission results come in
 * over the event bus and go straight to the view state. visioManager is lateinit, so inject must
 * have run before any method here touches it.
 */
package com.drarenex.app.presentation.visio.fragment

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.model.event.PermissionDeniedEvent
import com.drarenex.app.data.model.event.PermissionGrantedEvent
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.di.component.ActivityComponent
import com.drarenex.app.domain.manager.network.ParticipantListener
import com.drarenex.app.domain.manager.network.RoomConnectionListener
import com.drarenex.app.domain.manager.network.VisioManager
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.presentation.common.BaseFragmentPresenter
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import io.reactivex.Observable
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

@InjectViewState
class VisioPresenter: BaseFragmentPresenter<VisioView>() {

    /**
     * Set by inject(); reading it before then throws, because it is lateinit.
     */
    @Inject
    lateinit var visioManager: VisioManager

    override fun inject() {
        Injector.activityComponents.current()
            .inject(this)
    }

    override fun back() {
        // Back replaces the current screen with MAIN instead of returning to the previous one, so
        // the call screen does not stay in history.
        globalRouter.replaceScreen(GlobalRouterPages.MAIN, "")
    }

    override val isDrawerEnabled get() = false

    override fun usesEventBus() = true

    @Subscribe
    fun onPermissionGrantedEvent(event: PermissionGrantedEvent) {
        viewState.onPermissionGranted(event.permission)
    }

    @Subscribe
    fun onPermissionDeniedEvent(event: PermissionDeniedEvent) {
        viewState.onPermissionDenied(event.permission)
    }

    /**
     * The connected check runs when this method is called, not on subscribe, and an already-open
     * connection gives an error Observable. Otherwise the Observable is cold: nothing connects
     * until it is subscribed, and each new subscription calls connectToVideoRoom again. The stream
     * never completes by itself, and connection failures arrive as OnConnectFailureEvent, not as
     * onError.
     */
    fun startVisio(context: Context, roomName: String, accessToken: String): Observable<Event> {
        if (visioManager.getConnected()) {
            return Observable.error(Exception("Already connected"))
        }
        // Room and participant callbacks are forwarded to the emitter as events
        return Observable.create<Event> { emitter ->
            val participantListener = object : ParticipantListener() {
                // A null track is dropped, so OnConnectedEvent always carries a usable remote
                // video track.
                override fun onVideoTrackSubscribed(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?, videoTrack: RemoteVideoTrack?) {
                    if (videoTrack != null) {
                        emitter.onNext(OnConnectedEvent(videoTrack))
                    }
                }
            }
            // The returned local track is checked below. Room callbacks reach the listener passed
            // here, which forwards them to the same emitter.
            val localTrack = visioManager.connectToVideoRoom(context, roomName, accessToken, object : RoomConnectionListener() {

                override fun onConnected(room: Room?) {
                    // The first remote participant present at connect gets the listener; one who
                    // joins later gets it in onParticipantConnected.
                    room?.remoteParticipants?.firstOrNull()?.setListener(participantListener)
                }

                override fun onParticipantConnected(room: Room?, participant: RemoteParticipant?) {
                    participant?.setListener(participantListener)
                }

                override fun onConnectFailure(room: Room?, e: TwilioException?) {
                    // Sent with onNext rather than onError, so the subscription stays open after a
                    // failure.
                    emitter.onNext(OnConnectFailureEvent())
                }

                override fun onParticipantDisconnected(room: Room?, participant: RemoteParticipant?) {
                    emitter.onNext(OnParticipantDisconnectedEvent())
                }

                override fun onDisconnected(room: Room?, e: TwilioException?) {
                    emitter.onNext(OnDisconnectedEvent())
                }
            })
            // If no local track comes back, no OnVisioReadyEvent is emitted, and subscribers can
            // only learn of the outcome from later room events.
            if (localTrack != null) {
                emitter.onNext(OnVisioReadyEvent(localTrack))
            }
        }
    }

    fun enableFlashLight() {
        visioManager.enableFlashLight()
    }

    fun disableFlashLight() {
        visioManager.disableFlashLight()
    }

    /**
     * Common base type of everything startVisio emits; subscribers tell the events apart by their
     * subclass.
     */
    open class Event

    class OnParticipantDisconnectedEvent: Event()
    class OnConnectFailureEvent: Event()
    class OnDisconnectedEvent: Event()
    class OnConnectedEvent(val videoTrack: RemoteVideoTrack): Event()
    class OnVisioReadyEvent(val videoTrack: LocalVideoTrack): Event()

    /**
     * Releases resources first and then disconnects. The emitter from startVisio is not completed
     * here, so callers must dispose their own subscription.
     */
    fun stopVisio() {
        visioManager.releaseResources()
        visioManager.disconnect()
    }
}
