package logging.view

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import filters.DefaultLogFilter
import filters.LogFilter
import formatters.DefaultLogFormatter
import formatters.LogFormatter
import loggers.LogBase
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads

/**
 * TextViewLogger that logs messages into a TextView.
 *
 * @param level Minimum logging level for this logger
 * @param filter Filter to determine which messages to log
 * @param formatter Formatter to format log messages
 * @param appendToExisting true to append logs to existing text, false to replace
 */
open class TextViewLogger @JvmOverloads constructor(
  level: Int,
  filter: LogFilter = DefaultLogFilter.create(),
  formatter: LogFormatter = DefaultLogFormatter.create(),
  private val appendToExisting: Boolean = true,
) : LogBase(level, filter, formatter) {
  /**
   * Bound to the main looper so posted updates touch the TextView on the UI thread.
   */
  private class MainThreadHandler : Handler(Looper.getMainLooper())

  private val handler: MainThreadHandler = MainThreadHandler()
  /**
   * Held weakly so the logger does not keep a detached view alive; logs are dropped once it is
   * collected.
   */
  private var textViewRef: WeakReference<TextView?> = WeakReference(null)

  /**
   * Sets the TextView that will display the logs.
   *
   * @param textView The TextView to display logs in
   */
  fun setTextView(textView: TextView?) {
    /**
     * Passing null stops output to any view.
     */
    this.textViewRef = WeakReference(textView)
  }

  /**
   * Updates the TextView with the new log message.
   *
   * @param level Log level
   * @param tag Log tag
   * @param message Raw message
   */
  private fun updateView(
    level: Int,
    tag: String?,
    message: String,
  ) {
    if (appendToExisting) {
      // Rebuilds the whole text on every message, so cost grows with the log length.
      textViewRef.get()?.let { textView ->
        val newText = (textViewRef.get()?.text?.toString() ?: "") + formatMessage(level, tag, message)
        textView.text = newText
      }
    } else {
      textViewRef.get()?.let { textView ->
        textView.text = formatMessage(level, tag, message)
      }
    }
  }

  override fun logMessage(
    level: Int,
    tag: String?,
    message: String,
    throwable: Throwable?,
  ) {
    // Filtering happens on the caller's thread; only accepted messages are posted.
    if (isFiltered(level, tag, message, throwable)) {
      return
    }

    // Posting keeps message order, since the handler runs them in sequence; the view is resolved
    // at run time, not at post time.
    handler.post {
      updateView(level, tag, message)
    }
  }
}
