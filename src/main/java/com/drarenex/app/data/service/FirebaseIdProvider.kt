/*
 * Holds the latest messaging token in a BehaviorSubject, so callers get it whether it arrived
 * before or after they asked. The constructor seeds it with the current token, if there is one,
 * and pushToken adds later ones. tryInvalidate deletes the held token and the instance ID, logging
 * I/O failures instead of throwing.
 */
package com.drarenex.app.data.service

import com.google.firebase.iid.FirebaseInstanceId
import com.drarenex.app.lazyLogger
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseIdProvider @Inject constructor() {
    private val log by lazyLogger()
    private val buffer = BehaviorSubject.create<String>()

    init {
        val token = FirebaseInstanceId.getInstance().token
        log.info("init, token is: {}", token)
        token?.let { pushToken(it) }
    }

    internal fun pushToken(token: String) {
        log.info("New token got: {}", token)
        buffer.onNext(token)
    }

    fun tryInvalidate() {
        try {
            if (buffer.hasValue()) {
                // Only the newest buffered token is deleted; the buffer keeps it, so singleToken
                // can still return it afterwards.
                FirebaseInstanceId.getInstance().deleteToken(buffer.value, "FCM")
            }
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            log.warn("connect with firebase error", e)
        }
    }

    /** Returns a single observable (seen as an emitter that publish one and only one result) that wraps the firebase Id */
    fun singleToken(): Single<String> =
        buffer.take(1).singleOrError()
}
