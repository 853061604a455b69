/*
 * Counts the free messages left and publishes the count as a StateFlow. reset seeds storage only
 * once, refresh republishes the count from storage, and onResume refreshes whenever the observed
 * lifecycle resumes.
 */
package bradenex

import androidx.lifecycle.LifecycleOwner
import app.async.CounterController
import app.freetier.FreeTierFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import storage.KeyValueStorage
import storage.StorageKey
import subscription.CheckHasSubscriptionUseCase

/**
 * The free-messages counter: the messages left are stored under [StorageKey.FREE_MESSAGES]; the
 * first reset grants the remote free request limit. Subscribers count none.
 */
class BradeNexInteractorImpl(
    private val freeTierFlags: FreeTierFlags,
    private val keyValueStorage: KeyValueStorage,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
) : CounterController {

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later refreshes still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Seeded synchronously from storage, before any refresh has checked for a subscription.
     */
    private val countFlow = MutableStateFlow(keyValueStorage.getInt(StorageKey.FREE_MESSAGES))

    override fun getCountFlow(): StateFlow<Int> = countFlow

    override fun reset() {
        // Only the first reset writes the limit. For example, with a limit of 5 and 2 messages
        // left, later resets keep 2.
        if (!keyValueStorage.contains(StorageKey.FREE_MESSAGES)) {
            keyValueStorage.putInt(StorageKey.FREE_MESSAGES, freeTierFlags.freeRequestLimit.toInt())
        }
        refresh()
    }

    override fun refresh() {
        scope.launch {
            // Runs on the Default dispatcher, so the new value lands after refresh has returned;
            // subscribers see 0 whatever is stored.
            countFlow.value = if (checkHasSubscriptionUseCase()) 0 else keyValueStorage.getInt(StorageKey.FREE_MESSAGES)
        }
    }

    override fun onResume(owner: LifecycleOwner) = refresh()
}
