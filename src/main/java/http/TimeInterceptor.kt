/*
 * Stamps every request with the current time and the device's time-zone id.
 */
package http

import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response

class TimeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Both are read on each request, in whole seconds, so 1700000000123 ms is sent as
        // "1700000000".
        return chain.proceed(
            chain.request().newBuilder()
                .header("Time", (System.currentTimeMillis() / 1000).toString())
                .header("Time-Zone", TimeZone.getDefault().id)
                .build()
        )
    }
}
