/*
 * Adds the app version and a user agent made from the version and device id to every request. For
 * example, version 5.1 with device abc gives the user agent "android/5.1 (abc)".
 */
package http

import okhttp3.Interceptor
import okhttp3.Response

class AppVersionInterceptor(private val deviceId: String, private val version: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any value of the same name already on the request.
        return chain.proceed(
            chain.request().newBuilder()
                .header("App-Version", version)
                .header("User-Agent", "android/$version ($deviceId)")
                .build()
        )
    }
}
