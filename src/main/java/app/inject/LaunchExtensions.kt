package app.inject

import app.review.AppPreferences

/**
 * The previous app version is stored as "" on the first launch after install (see
 * AppStartupBuilder), so an empty value means this is the first launch.
 */
fun isFirstLaunch(preferencesManager: AppPreferences): Boolean =
    preferencesManager.getString("pref_app_previous_version").isEmpty()
