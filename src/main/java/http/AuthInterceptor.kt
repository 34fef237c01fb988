package http

import okhttp3.Interceptor
import okhttp3.Response
import storage.CredentialStore

/**
 * Signs each request with the stored token, read anew for every request; without one the request
 * goes unsigned.
 */
class AuthInterceptor(private val credentialStore: CredentialStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Without a token, e.g. before login, the request goes as it is.
        val token = credentialStore.getToken() ?: return chain.proceed(chain.request())
        // Replaces any Authorization header already on the call.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
