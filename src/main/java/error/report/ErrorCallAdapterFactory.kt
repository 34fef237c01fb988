/*
 * Wraps RxJava 2's call adapters for Retrofit so that each HTTP error response is reported. The
 * reported error still reaches the subscriber. get defers to the RxJava factory for the adapter
 * and response type, and adapt taps the error path of whichever reactive type it returns. Return
 * types that RxJava cannot adapt are left to Retrofit's other factories.
 */
package error.report

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import storage.CredentialStore

/**
 * RxJava 2's call adapters, with each HttpException handed to the reporter before it goes on to
 * the caller.
 */
class ErrorCallAdapterFactory private constructor(private val logError: HttpErrorReporter) : CallAdapter.Factory() {

    private val rxJavaFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = rxJavaFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = adapter.responseType()

            override fun adapt(call: Call<Any>): Any {
                // doOnError only observes the error and does not swallow it. A non-reactive result
                // is returned untouched and is not reported.
                return when (val result = adapter.adapt(call)) {
                    is Observable<*> -> result.doOnError(::report)
                    is Flowable<*> -> result.doOnError(::report)
                    is Single<*> -> result.doOnError(::report)
                    is Maybe<*> -> result.doOnError(::report)
                    is Completable -> result.doOnError(::report)
                    else -> result
                }
            }
        }
    }

    /**
     * Only HttpException, the error for a non-2xx response, is reported; network and parsing
     * errors pass by unreported.
     */
    private fun report(error: Throwable) {
        if (error is HttpException) {
            logError.reportException(error)
        }
    }

    companion object {

        /**
         * Builds the factory around the given reporter.
         */
        fun create(credentialStore: CredentialStore, logError: HttpErrorReporter): ErrorCallAdapterFactory {
            return ErrorCallAdapterFactory(logError)
        }
    }
}
