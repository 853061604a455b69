/*
 * Gates chat haptic feedback on a stored flag: construction loads the flag on the IO dispatcher,
 * and each feedback request waits for that load before checking it.
 */
package app.haptic

import haptic.HapticHelper
import android.view.HapticFeedbackConstants
import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import storage.KeyValueStorage
import storage.StorageKey

class ChatHapticHelperImpl(
  private val keyValueStorage: KeyValueStorage,
  private val dispatcherIo: CoroutineDispatcher,
  dispatcherMain: CoroutineDispatcher,
) : HapticHelper {
  override var enabled: Boolean = false
    set(value) {
      scope.launch(dispatcherIo) {
        keyValueStorage.putBoolean(StorageKey.CHAT_HAPTIC_FEEDBACK_ENABLED, value)
      }
      field = value
    }

  /**
   * Declared before job because initializers run in order and job launches in this scope.
   */
  private val scope = CoroutineScope(dispatcherMain)

  private val job = scope.launch(dispatcherIo) {
    // Assigning through the setter also writes the loaded value back to storage.
    enabled = keyValueStorage.getBoolean(StorageKey.CHAT_HAPTIC_FEEDBACK_ENABLED, true)
  }

  override fun performFeedback(view: View?) {
    scope.launch {
      // Wait until the stored setting has been loaded
      job.join()
      if (enabled) {
        view?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
      }
    }
  }
}
