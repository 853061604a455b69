// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics-ktx), which no registry
// here serves: its breadcrumb log goes to the app's own log.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase
import logging.AppLog

class FirebaseCrashlytics internal constructor() {
    fun log(message: String) = AppLog.withTag("Crashlytics").d(message)
}

private val instance = FirebaseCrashlytics()

val Firebase.crashlytics: FirebaseCrashlytics get() = instance
