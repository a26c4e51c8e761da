package sdk

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * Starts the default FirebaseApp from the options in the app's values resources (google_app_id,
 * google_api_key, project_id, ...). App calls this before the analytics tracker is initialised,
 * since its Firebase sink and Crashlytics use the default app. A second call does nothing.
 */
object SdkInitializer {

    fun initialize(application: Application) {
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application)
        }
    }
}
