package app.koin

import Ct.a
import Tt.d
import android.app.Application

object KoinInitializer {
    fun start(application: Application) {
        d {
            a(application)
            h(appModules)
        }
    }
}
