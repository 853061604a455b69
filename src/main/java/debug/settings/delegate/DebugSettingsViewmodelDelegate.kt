package debug.settings.delegate

import com.cyridex.feature_settings.presentation.SettingsViewModel
import environment.ApiEnvironment
import image.ImageEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import search.SearchEngine
import usecase.SetApiEnvironmentUseCase
import usecase.SetImageEngineUseCase
import usecase.SetSearchEngineUseCase
import usecase.SetWebApiEnvironmentUseCase
import web.WebApiEnvironment

/**
 * Each setter launches in the given scope and skips the use case when the value already matches
 * the current state.
 */
class DebugSettingsViewmodelDelegate(
    private val scope: CoroutineScope,
    private val viewState: MutableStateFlow<SettingsViewModel.SettingsViewState?>,
    private val setApiEnvironmentUseCase: SetApiEnvironmentUseCase,
    private val setWebApiEnvironmentUseCase: SetWebApiEnvironmentUseCase,
    private val setImageEngineUseCase: SetImageEngineUseCase,
    private val setSearchEngineUseCase: SetSearchEngineUseCase
) {

    /**
     * Read when the coroutine runs, not when the setter is called.
     */
    private val currentState: SettingsViewModel.SettingsViewState?
        get() = viewState.value

    // Applies the change only when a state is present
    private fun updateState(block: (SettingsViewModel.SettingsViewState) -> SettingsViewModel.SettingsViewState) {
        // A null state stays null; block never runs until a state exists.
        viewState.update { it?.let(block) }
    }

    fun setApiEnv(apiEnv: ApiEnvironment) {
        scope.launch {
            // Compares by reference. With no state yet the check never matches, so the use case
            // still runs while updateState leaves the null state untouched.
            if (apiEnv === currentState?.apiEnvironment) return@launch
            // The use case runs before the state changes, so the view shows the new environment
            // only once execute returns. If it throws, the state keeps the old value.
            setApiEnvironmentUseCase.execute(apiEnv)
            updateState { it.copy(apiEnvironment = apiEnv) }
        }
    }

    fun setWebApiEnv(webApiEnv: WebApiEnvironment) {
        scope.launch {
            if (webApiEnv === currentState?.webApiEnvironment) return@launch
            setWebApiEnvironmentUseCase.execute(webApiEnv)
            updateState { it.copy(webApiEnvironment = webApiEnv) }
        }
    }

    fun setImageEngine(imageEngine: ImageEngine) {
        scope.launch {
            if (imageEngine === currentState?.imageEngine) return@launch
            setImageEngineUseCase.execute(imageEngine)
            updateState { it.copy(imageEngine = imageEngine) }
        }
    }

    fun setSearchEngine(searchEngine: SearchEngine) {
        scope.launch {
            if (searchEngine === currentState?.searchEngine) return@launch
            setSearchEngineUseCase.execute(searchEngine)
            updateState { it.copy(searchEngine = searchEngine) }
        }
    }

    private class BooleanSettingUpdate(private val enabled: Boolean) : (SettingsViewModel.SettingsViewState) -> SettingsViewModel.SettingsViewState {
        override fun invoke(it: SettingsViewModel.SettingsViewState) = it.copy(analyticsDebugViewEnabled = enabled)
    }
}
