package logging

import android.util.Log

/** The app's log: writes to android.util.Log under a tag. */
open class TaggedLog(private val tag: String) {
    fun log(message: String) {
        Log.i(tag, message)
    }

    fun d(message: String) {
        Log.d(tag, message)
    }

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }

    fun error(error: Throwable?) {
        Log.e(tag, error?.message, error)
    }

    fun withTag(tag: String): TaggedLog = TaggedLog(tag)
}

object AppLog : TaggedLog("Chat")
