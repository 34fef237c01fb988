package storage

import android.content.Context
import java.util.UUID

/**
 * The client's credentials and settings, kept in the app's shared preferences.
 */
class CredentialStore(context: Context) {

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private val preferences = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    fun isTesterModeEnabled(): Boolean = preferences.getBoolean("tester_mode", false)

    /**
     * Made on first use and kept from then on.
     */
    fun deviceId(): String {
        // Saved asynchronously; the id lasts until the app's data is cleared.
        return preferences.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_id", it).apply() }
    }

    /**
     * Production unless an API was stored.
     */
    fun getApi(): String = preferences.getString("api", "production")!!

    fun getToken(): String? = preferences.getString("token", null)
}
