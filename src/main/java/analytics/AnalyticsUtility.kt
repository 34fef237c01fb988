/*
 * Records a login, with its method and the screen it started from, as an info line in the Android
 * log.
 */
package analytics

import android.util.Log
import javax.inject.Inject

class AnalyticsUtility @Inject constructor() {

    fun trackLogin(method: LoginMethod, sourceScreen: String) {
        Log.i("Analytics", "login method=$method source_screen=$sourceScreen")
    }
}
