/*
 * A Retrofit service that posts internal-error reports to the log server.
 */
package ru.obterel.android.network.deprecated

import io.reactivex.Completable
import logging.InternalErrorLog
import retrofit2.http.Body
import retrofit2.http.POST

interface LogMethods {

    /**
     * The returned Completable completes when the server answers successfully.
     */
    @POST("log/internal-error")
    fun logInternalServerError(@Body log: InternalErrorLog): Completable
}
