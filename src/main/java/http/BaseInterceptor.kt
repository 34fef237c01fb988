/*
 * Adds a JSON Accept header and the platform name to every request, replacing any existing values.
 */
package http

import okhttp3.Interceptor
import okhttp3.Response

class BaseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Platform", "android")
                .build()
        )
    }
}
