/*
 * Builds an SSL socket factory and its trust manager from the platform's default trust store.
 */
package http

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS with the platform's default trust.
 */
class TlsConfig {

    /**
     * A null key store makes the factory use the platform's default certificates. first throws if
     * it offers no X509 trust manager.
     */
    private val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    /**
     * Null key managers mean no client certificate; null randomness means the default source.
     */
    private val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }

    fun socketFactory(): SSLSocketFactory = sslContext.socketFactory

    fun trustManager(): X509TrustManager = trustManager
}
