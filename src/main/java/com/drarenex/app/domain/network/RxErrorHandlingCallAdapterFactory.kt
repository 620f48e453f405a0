/*
 * Wraps the stock RxJava2 call adapter so that errors from adapted Retrofit calls reach
 * subscribers as RetrofitException. Each adapter from the stock factory is wrapped. The wrapper
 * keeps its response type and treats the adapted call as a Single. It maps any error to an HTTP,
 * network or unexpected RetrofitException, and reads HTTP error bodies as SaveLifeBackendException
 * when the converter can.
 */
package com.drarenex.app.domain.network

import com.drarenex.app.domain.model.network.RetrofitException
import com.drarenex.app.domain.model.network.SaveLifeBackendException
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.Callable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorHandlingCallAdapterFactory private constructor(): CallAdapter.Factory() {

    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        // Whatever adapter the stock factory picks is wrapped, so every call this factory serves
        // gets the error mapping.
        return RxCallAdapterWrapper(retrofit, original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>)
    }

    inner class RxCallAdapterWrapper(private val retrofit: Retrofit, private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Single<Any>> {

        override fun responseType(): Type {
            return wrapped.responseType()
        }

        override fun adapt(call: Call<Any>?): Single<Any> {
            // The Callable builds the RetrofitException when a subscriber receives the error, not
            // when the call is adapted.
            return (wrapped.adapt(call) as Single<Any>).onErrorResumeNext { throwable -> Single.error(Callable { asRetrofitException(throwable) }) }
        }

        internal fun asRetrofitException(throwable: Throwable): RetrofitException {
            // A http error response (4xx, 5xx)
            when (throwable) {
                is HttpException -> {
                    val response = throwable.response()
                    // The URL is taken from the raw OkHttp request behind the response.
                    val url = response.raw().request().url().toString()
                    return RetrofitException.httpError(url, response, retrofit, asSaveLifeException(response))
                }
                // A network error
                is IOException -> {
                    return RetrofitException.networkError(throwable)
                }
                else -> return RetrofitException.unexpectedError(throwable)
            }
        }

        private fun asSaveLifeException(response: Response<*>): SaveLifeBackendException? {
            val converter: Converter<ResponseBody, SaveLifeBackendException> = retrofit.responseBodyConverter(SaveLifeBackendException::class.java, arrayOf())
            var exception: SaveLifeBackendException? = null
            try {
                // Any conversion failure is swallowed and leaves null, so the HTTP error is still
                // reported without a parsed body.
                exception = converter.convert(response.errorBody())
            } catch (ignored: Exception) {
            }

            return exception
        }
    }

    companion object {

        /**
         * The constructor is private, so this is the only way to get an instance.
         */
        fun create(): CallAdapter.Factory {
            return RxErrorHandlingCallAdapterFactory()
        }
    }
}
