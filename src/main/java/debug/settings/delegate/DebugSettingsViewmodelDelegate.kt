/*
 * Debug settings are read from a set of source objects into the settings view state, and each user
 * change is written back through a matching sink. Every operation runs as a coroutine on the
 * injected dispatcher in the scope returned by currentScope(). loadSettings reads all values in
 * turn and then makes one state update. Each setter pushes the new value to its sink first and
 * only then copies it into the state, so the state changes only after the push has returned.
 */
package debug.settings.delegate

import app.base.presentation.ViewModelDelegate
import app.platform.AppVersionProvider
import app.task.FlagSink
import app.task.FlagSource
import app.task.ItemSink
import app.task.ItemSource
import app.task.ProfileSink
import app.task.ProfileSource
import app.task.ReadySink
import app.task.ReadySource
import app.task.RecordSink
import app.task.RecordSource
import app.task.SessionSink
import app.task.SessionSource
import app.task.StateSink
import app.task.StateSource
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsViewState
import environment.ApiEnvironment
import image.ImageEngine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import search.SearchEngine
import environment.WebApiEnvironment

/**
 * Each setter launches in the view model's scope and skips the sink when the value already matches
 * the current state.
 */
class DebugSettingsViewmodelDelegate(
    private val appVersionProvider: AppVersionProvider,
    private val getApiEnv: ItemSource,
    private val setApiEnvironmentUseCase: ItemSink,
    private val getWebApiEnv: SessionSource,
    private val setWebApiEnvironmentUseCase: SessionSink,
    private val getSearchEngine: ProfileSource,
    private val getImageEngine: RecordSource,
    private val setSearchEngineUseCase: ProfileSink,
    private val setImageEngineUseCase: RecordSink,
    private val getFullAnalytics: ReadySource,
    private val setFullAnalytics: ReadySink,
    private val getAlwaysSubscribed: FlagSource,
    private val setAlwaysSubscribed: FlagSink,
    private val getBannerInfo: StateSource,
    private val setBannerInfo: StateSink,
    private val dispatcher: CoroutineDispatcher,
) : ViewModelDelegate<SettingsViewState, SettingsAction>() {

    /**
     * Calls currentState() on every read rather than caching it, so each check in a setter sees
     * the state as it is when that coroutine runs. The value is null when no state is available.
     */
    private val currentState: SettingsViewState?
        get() = currentState()

    // Applies the change only when the delegate is bound
    private fun updateState(block: (SettingsViewState) -> SettingsViewState) {
        // reduce runs the lambda with the current state as its receiver, and block turns that
        // state into the one that replaces it.
        reduce { block(this) }
    }

    private fun launch(block: suspend () -> Unit) {
        // When currentScope() returns null, the block never starts and the call is dropped without
        // any error, so callers get no sign that nothing ran.
        currentScope()?.launch(dispatcher) { block() }
    }

    /**
     * The fetches run one after another. If any of them throws, the single update below is never
     * reached and the state keeps its old values.
     */
    fun loadSettings() = launch {
        val appVersion = appVersionProvider.getAppVersion()
        val apiEnv = getApiEnv.fetchItem()
        val webApiEnv = getWebApiEnv.fetchSession()
        val searchEngine = getSearchEngine.fetchProfile()
        val imageEngine = getImageEngine.fetchRecord()
        val fullAnalytics = getFullAnalytics.fetchReady()
        val alwaysSubscribed = getAlwaysSubscribed.fetchFlag()
        val bannerInfo = getBannerInfo.fetchState()
        // A single copy sets all eight fields at once, so observers never see a state where only
        // some of the loaded values are applied.
        updateState {
            it.copy(
                appVersion = appVersion, apiEnv = apiEnv, webApiEnv = webApiEnv,
                searchEngineType = searchEngine, imageEngineType = imageEngine,
                fullAnalyticsEnabled = fullAnalytics, alwaysSubscribedEnabled = alwaysSubscribed,
                bannerInfoEnabled = bannerInfo,
            )
        }
    }

    fun setApiEnv(apiEnv: ApiEnvironment) {
        launch {
            // The check uses ===, so only the same instance counts as unchanged. When currentState
            // is null, any argument fails the check and gets pushed.
            if (apiEnv === currentState?.apiEnv) return@launch
            // If the push throws, the coroutine ends before updateState runs, so the state never
            // shows a value the sink did not accept.
            setApiEnvironmentUseCase.pushItem(apiEnv)
            updateState { it.copy(apiEnv = apiEnv) }
        }
    }

    fun setWebApiEnv(webApiEnv: WebApiEnvironment) {
        launch {
            if (webApiEnv === currentState?.webApiEnv) return@launch
            setWebApiEnvironmentUseCase.pushSession(webApiEnv)
            updateState { it.copy(webApiEnv = webApiEnv) }
        }
    }

    fun setImageEngineType(imageEngine: ImageEngine) {
        launch {
            if (imageEngine === currentState?.imageEngineType) return@launch
            setImageEngineUseCase.pushRecord(imageEngine)
            updateState { it.copy(imageEngineType = imageEngine) }
        }
    }

    fun setSearchEngineType(searchEngine: SearchEngine) {
        launch {
            if (searchEngine === currentState?.searchEngineType) return@launch
            setSearchEngineUseCase.pushProfile(searchEngine)
            updateState { it.copy(searchEngineType = searchEngine) }
        }
    }

    /**
     * Unlike the four setters above, the three boolean setters do not compare with the current
     * state. Every call pushes to the sink, even when the value is the same.
     */
    fun setFullAnalyticsEnabled(enabled: Boolean) = launch {
        setFullAnalytics.pushReady(enabled)
        updateState { it.copy(fullAnalyticsEnabled = enabled) }
    }

    fun setAlwaysSubscribedEnabled(enabled: Boolean) = launch {
        setAlwaysSubscribed.pushFlag(enabled)
        updateState { it.copy(alwaysSubscribedEnabled = enabled) }
    }

    /**
     * Like the other setters, this pushes first and updates the state only after pushState
     * returns.
     */
    fun setBannerInfoEnabled(enabled: Boolean) = launch {
        setBannerInfo.pushState(enabled)
        updateState { it.copy(bannerInfoEnabled = enabled) }
    }
}
