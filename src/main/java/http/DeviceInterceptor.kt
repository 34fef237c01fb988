/*
 * Adds the device id, the device model and the Android release from Build to every request,
 * replacing any existing values.
 */
package http

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class DeviceInterceptor(private val deviceId: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Device-Id", deviceId)
                .header("Device-Model", Build.MODEL)
                .header("Os-Version", Build.VERSION.RELEASE)
                .build()
        )
    }
}
