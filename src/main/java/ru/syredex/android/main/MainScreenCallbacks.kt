package ru.syredex.android.main

/**
 * Marks a fragment that is a tab of the main screen (MainFragment shows it by its tab tag).
 */
interface MainScreenCallbacks
