package http

import okhttp3.Interceptor
import okhttp3.Response
import storage.CredentialStore

/**
 * Marks a tester's requests with the API that the tester chose.
 */
class TesterInterceptor(private val credentialStore: CredentialStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Sent on every request this client makes; production when no API was chosen.
        return chain.proceed(chain.request().newBuilder().header("Tester-Api", credentialStore.getApi()).build())
    }
}
