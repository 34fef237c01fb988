package error.report

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.obterel.android.network.deprecated.LogMethods

/**
 * Builds the client for the log endpoint.
 */
object LogMethodsFactory {

    /**
     * The log server; a test or a run may point it at another server before the first report.
     */
    var baseUrl = "https://shop-mobile.example/api/"

    /**
     * Each call builds a new Retrofit with the default client, so log requests carry none of the
     * app's interceptors.
     */
    fun create(): LogMethods {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LogMethods::class.java)
    }
}
