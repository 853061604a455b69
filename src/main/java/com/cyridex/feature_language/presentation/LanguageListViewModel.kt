/*
 * Backs a language picker: on init it fills the state with the app's languages mapped to list
 * items, and on a click it stores the chosen tag and tells the screen to apply it. Both coroutines
 * run on Dispatchers.Default in viewModelScope, so they stop when the view model is cleared.
 */
package com.cyridex.feature_language.presentation

import app.analytics.settings.LanguageChangeAnalytics
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.language.mapper.toLanguageUiModels
import language.presentation.LanguageItem
import app.language.api.GetAppLanguagesUseCase
import app.language.api.GetSelectedAppLanguageUseCase
import app.language.api.SetAppLanguageUseCase

class LanguageListViewModel(
    private val analyticsAdapter: LanguageChangeAnalytics,
    private val getAppLanguagesUseCase: GetAppLanguagesUseCase,
    private val setAppLanguageUseCase: SetAppLanguageUseCase,
    private val getAppLanguageUseCase: GetSelectedAppLanguageUseCase,
) : BaseViewModel<LanguageListViewModel.State, LanguageListViewModel.Action>() {
    override fun getInitialState(): State {
        return State()
    }

    fun onLanguageClicked(item: LanguageItem) {
        viewModelScope.launch(Dispatchers.Default) {
            val newLanguageTag = item.tag
            val currentLanguageTag = getAppLanguageUseCase()?.code

            // A missing current language counts as an empty string, so clicking the tag that is
            // already selected does nothing; with current "en" and a click on "de", the change is
            // logged, saved and then announced.
            if ((currentLanguageTag ?: "") != newLanguageTag) {
                analyticsAdapter.logLanguageChanged(item.analyticsName)
                setAppLanguageUseCase.setLanguage(newLanguageTag)

                sendAction(Action.ApplyNewLanguageAction)
            }
        }
    }

    override fun onInit() {
        super.onInit()

        viewModelScope.launch(Dispatchers.Default) {
            updateState {
                // The loaded list replaces any previous one.
                copy(languageItems = getAppLanguagesUseCase().toLanguageUiModels())
            }
        }
    }

    sealed class Action : BaseViewModel.Action {
        data object ApplyNewLanguageAction : Action()
    }

    data class State(
        val languageItems: List<LanguageItem> = emptyList(),
    ) : BaseViewModel.ViewState
}
