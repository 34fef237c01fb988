/*
 * Turns HTTP 500 failures into internal error log entries and sends them through a logging service
 * that is created on first use. reportException asks createReport for a report, which is null for
 * any status other than 500, and passes it to sendReport. A report combines a service name cut
 * from a fixed base URL, the request URL with the HTTP message, and the API value from the
 * credential store.
 */
package error.report

import logging.InternalErrorLog
import retrofit2.HttpException
import ru.obterel.android.network.deprecated.LogMethods
import scheduling.AppSchedulers
import storage.CredentialStore

class HttpErrorReporter(
    private val credentialStore: CredentialStore,
) {

    private val logMethods: LogMethods by lazy { LogMethodsFactory.create() }

    private fun createReport(exception: HttpException): InternalErrorLog? {
        return if (exception.code() == 500) {
            // Service name: the part of the base URL between the scheme and the first dot
            val host = "https://shop-mobile.example/api/".substring(
                "https://shop-mobile.example/api/".indexOf("//") + 2,
                "https://shop-mobile.example/api/".indexOf('.')
            )
            val description = describeRequest(exception = exception)
            InternalErrorLog(
                host = host,
                type = "error",
                description = description,
                api = credentialStore.getApi()
            )
        } else {
            null
        }
    }

    private fun describeRequest(exception: HttpException): String {
        // Requires the exception to carry a response, because the !! throws a NullPointerException
        // when response() is null.
        return "${exception.response()!!.raw().request().url()} ${exception.message()}"
    }

    private fun sendReport(bodyLog: InternalErrorLog) {
        // The request is subscribed on the io scheduler with no handlers, so the caller returns
        // without waiting for the result.
        logMethods
            .logInternalServerError(bodyLog)
            .subscribeOn(AppSchedulers.io())
            .subscribe()
    }

    fun reportException(exception: HttpException) {
        createReport(exception = exception)?.let {
            if (exception.code() == 500) {
                sendReport(it)
            }
        }
    }
}
