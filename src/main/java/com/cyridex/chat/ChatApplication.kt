/*
 * Starts Koin right after super.onCreate, before any activity or service of the app is created.
 */
package com.cyridex.chat

import android.app.Application
import app.koin.KoinInitializer

class ChatApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        KoinInitializer.start(this)
    }
}
