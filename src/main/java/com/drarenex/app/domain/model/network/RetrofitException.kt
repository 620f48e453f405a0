package com.drarenex.app.domain.model.network

import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * A failed call. An HTTP error keeps its response, and its cause is the error body the server sent
 * (or null when the body could not be read); a network or unexpected error has no response and
 * keeps the original throwable as its cause.
 */
class RetrofitException(
    message: String?,
    val response: Response<*>?,
    cause: Throwable?
) : RuntimeException(message, cause) {

    companion object {

        /**
         * The message is the status line followed by the URL, e.g. "401 Unauthorized
         * https://host/api/v1/auth/me".
         */
        fun httpError(url: String, response: Response<*>, retrofit: Retrofit, cause: SaveLifeBackendException?) =
            RetrofitException("${response.code()} ${response.message()} $url", response, cause)

        fun networkError(exception: IOException) =
            RetrofitException(exception.message, null, exception)

        fun unexpectedError(exception: Throwable) =
            RetrofitException(exception.message, null, exception)
    }
}
