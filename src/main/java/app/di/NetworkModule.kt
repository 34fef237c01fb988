/*
 * Builds the app's networking objects: a Gson with a nullable-type factory and a Date adapter, an
 * OkHttpClient with custom TLS, timeouts and an interceptor chain, and an ApiService built by
 * Retrofit on that client and Gson. provideApi takes the results of provideHttpClient and
 * provideGson, so those two must be built first. provideSbpService is independent of all three and
 * shares none of their configuration.
 */
package app.di

import api.ApiService

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import config.BuildConfig

import error.report.ErrorCallAdapterFactory
import error.report.HttpErrorReporter

import http.AppVersionInterceptor
import http.AuthInterceptor
import http.BaseInterceptor
import http.DeviceInterceptor
import http.TesterInterceptor
import http.TimeInterceptor
import http.TlsConfig

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import ru.obterel.android.network.service.SbpService
import ru.obterel.android.network.util.DateTypeAdapter
import ru.obterel.android.network.util.NullableTypeAdapterFactory

import scheduling.AppSchedulers

import storage.CredentialStore

object NetworkModule {

    fun provideApi(
        okHttpClient: OkHttpClient,
        gson: Gson,
        logError: HttpErrorReporter,
        credentialStore: CredentialStore,
    ): ApiService {
        // Retrofit asks converter factories in the order they are added. The scalars converter
        // therefore gets the first chance at String and primitive bodies, and Gson handles every
        // other type.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://mobile-api.example/api/")
            .addCallAdapterFactory(ErrorCallAdapterFactory.create(credentialStore, logError))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(ApiService::class.java)
    }

    fun provideGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapterFactory(NullableTypeAdapterFactory())
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()
    }

    /**
     * Connects time out after 15 seconds and reads after 120. Application interceptors run in the
     * order they are added, so BaseInterceptor sees each request first.
     */
    fun provideHttpClient(
        credentialStore: CredentialStore,
        timeInterceptor: TimeInterceptor,
    ): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // headers and bodies may carry credentials, so they are logged in debug builds only
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
        val tlsConfig = TlsConfig()
        val clientBuilder = OkHttpClient.Builder()
            .sslSocketFactory(tlsConfig.socketFactory(), tlsConfig.trustManager())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(BaseInterceptor())

        // testers options
        if (BuildConfig.TESTER_OPTIONS_AVAILABLE && credentialStore.isTesterModeEnabled()) {
            // The flag and the stored tester mode are checked only once, while the client is
            // built. Toggling tester mode affects only a client built afterwards.
            clientBuilder.addInterceptor(TesterInterceptor(credentialStore))
        }

        // credentialStore.deviceId() is called here at build time, and its results are handed to
        // the two interceptors that use them.
        clientBuilder
            .addInterceptor(AppVersionInterceptor(credentialStore.deviceId(), "1.53.02"))
            .addInterceptor(AuthInterceptor(credentialStore))
            .addInterceptor(DeviceInterceptor(credentialStore.deviceId()))
            .addInterceptor(timeInterceptor)

        // Add HttpLoggingInterceptor at the end
        clientBuilder.addInterceptor(httpLoggingInterceptor)

        // The logger was added last, so it logs each request after all earlier interceptors have
        // changed it.
        return clientBuilder.build()
    }

    /**
     * No client() is set, so this Retrofit uses a default OkHttpClient without the TLS config,
     * timeouts or interceptors above. Its Gson also lacks the Date and nullable adapters. Calls
     * are subscribed on AppSchedulers.io().
     */
    fun provideSbpService(): SbpService {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(AppSchedulers.io()))
            .baseUrl("https://qr.nspk.ru/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SbpService::class.java)
    }
}
