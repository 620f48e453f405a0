/*
 * Wraps the signed-in account's network calls: each request reads the stored session token through
 * getTokenOrThrow, passes it to the API, then applies the shared schedulers from RxHelper. Logout
 * chains a server call into local cleanup that clears alerts, invalidates the Firebase id,
 * optionally postpones a message and drops the token. Firebase registration pairs the session
 * token with the Firebase token before sending both.
 */
package com.drarenex.app.domain.manager.network

import android.location.Location
import android.os.AsyncTask

import com.drarenex.app.data.network.Api
import com.drarenex.app.data.network.ErrorChecker
import com.drarenex.app.data.network.model.FirebaseTokenRequestBody
import com.drarenex.app.data.network.model.UpdateAccountRequestBody
import com.drarenex.app.data.network.model.User
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.service.FirebaseIdProvider
import com.drarenex.app.domain.helper.rx.RxHelper
import com.drarenex.app.domain.manager.deferred_message.DeferredMessageManager
import com.drarenex.app.domain.manager.deferred_message.MessageType
import com.drarenex.app.lazyLogger
import com.drarenex.app.toBackEndModel

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.slf4j.Logger

/**
 * Keeps no session state of its own; the token lives in preferences, so each call reads it fresh.
 */
class AuthenticationManager(private val api: Api,
                            private val preferences : PreferencesApi,
                            private val rxHelper: RxHelper,
                            private val alertsManager: AlertsManager,
                            internal val firebaseIdProvider: FirebaseIdProvider,
                            private val deferredMessageManager: DeferredMessageManager
) {

  /**
   * Returns the token it was given after persisting it.
   */
  fun saveToken(token: String): String {
    preferences.saveToken(token)
    return token
  }

  // logs out on the server when a token is stored, then clears local state
  fun logout(tokenExpired: Boolean = false): Single<Any> {
    // defer reads the token when the Single is subscribed, not when logout is called.
    return Single
        .defer {
            // With no stored token the server call is skipped and Single.just(true) goes straight
            // on to local cleanup.
            preferences.getToken()?.let{
                api.authApi.logout(it)
                    .compose(rxHelper.single.applySchedulers())
                    // A token the server no longer accepts has no session left to end there.
                    .onErrorResumeNext { error: Throwable ->
                        if (ErrorChecker().isUnauthorizedException(error)) Single.just(true) else Single.error(error)
                    }
            }
            ?: Single.just(true)
        }
        .flatMap {
            // Local cleanup runs only after the server logout succeeds or rejects the token; if
            // that call fails otherwise, flatMap is never reached and local state stays as it was.
            forceLogout(tokenExpired)
        }
  }

  fun forceLogout(tokenExpired: Boolean = false): Single<Any> {
    // The steps run in order inside one callable; if any throws, the Single errors and the later
    // steps, including token invalidation, do not run.
    return Single.fromCallable {
      alertsManager.clear()
      firebaseIdProvider.tryInvalidate()
      notifyWhenTokenExpired(tokenExpired)
      preferences.invalidateToken()
    }
  }

  fun hasUserLogged(): Single<Boolean> {
    // Any error from the token lookup becomes false; otherwise the answer comes from hasToken, not
    // from the looked-up value.
    return preferences.getTokenOrThrow()
        .map { preferences.hasToken() }
        .onErrorReturn { false }
  }

  inner class TokenWrapper(val token: String, val firebaseToken: String)
  internal val log: Logger by lazyLogger()
  /**
   * The session token is read first, then the Firebase token, and both travel in a TokenWrapper to
   * the send call; if either lookup fails, the chain ends before any request is made.
   */
  fun sendFirebaseToken(): Single<Any> {
    return preferences.getTokenOrThrow()
        .flatMap { mostRecentToken ->
            firebaseIdProvider.singleToken()
                .map { TokenWrapper(mostRecentToken, it) }
                .map {
                    log.info("token got: {}", it)
                    return@map it
                }
        }
        .flatMap { wrapper ->
          api.userApi.sendFirebaseToken(
              token = wrapper.token,
              firebaseToken = FirebaseTokenRequestBody(
                  token = wrapper.firebaseToken
              )
          )
        }
        .compose(rxHelper.single.applySchedulers())
  }

  // get info of logged-in user
  fun getMyProfileInfo(): Single<User> =
      preferences.getTokenOrThrow()
          .flatMap {
            api.userApi.getMyAccountInfo(it)
          }
          .compose(rxHelper.single.applySchedulers())

  // update profile for this user
  fun updateMyProfile(newUser: UserRequestBody, code: String = ""): Single<User> =
      preferences.getTokenOrThrow()
          .flatMap {
            api.userApi.updateMyAccountInfo(it,
                UpdateAccountRequestBody(
                    activationCode = code,
                    user = newUser
                ))
          }
          .compose(rxHelper.single.applySchedulers())

  // send current location
  fun sendMyLocation(location: Location,
                     scheduler : Scheduler = Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR)): Single<Any> =
      preferences.getTokenOrThrow()
          .flatMap {
            api.userApi.sendCurrentLocation(it,
                location.toBackEndModel())
          }
          .compose(rxHelper.single.applySchedulers(scheduler, scheduler))

  private fun notifyWhenTokenExpired(tokenExpired: Boolean) {
    log.info("[Multiconnection] expired? $tokenExpired")
    // Only an expired token postpones the LOGGED_IN_FROM_ANOTHER_DEVICE message; a plain logout
    // posts nothing.
    if (tokenExpired)
      deferredMessageManager.postpone(MessageType.LOGGED_IN_FROM_ANOTHER_DEVICE)
  }

}
