/*
 * Drives a voice input screen: on init it gathers recognizer errors and recognized text from the
 * checker's flows into state, loads the voice languages, picks the selected one and starts
 * listening in it. User handlers then switch language, retry, open the language list or log
 * analytics, clearing errors and restarting listening where needed. All screen data lives in one
 * immutable VoiceInputState replaced through updateState, and a single one-shot action signals
 * lost connectivity.
 */
package com.cyridex.feature_voice_input.presentation

import voiceinput.analytics.VoiceInputAnalyticsAdapter
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import language.presentation.LanguageItem
import logging.AppLog
import app.language.mapper.toLanguageUiModels
import app.language.api.GetVoiceLanguagesUseCase
import voice.AudioPermissionChecker

class VoiceInputViewModel(
    val voiceInputManager: AudioPermissionChecker,
    private val voiceInputAnalyticsAdapter: VoiceInputAnalyticsAdapter,
    private val getVoiceLanguagesUseCase: GetVoiceLanguagesUseCase,
) : BaseViewModel<VoiceInputViewModel.VoiceInputState, VoiceInputViewModel.VoiceInputAction>() {

    override fun getInitialState(): VoiceInputState = VoiceInputState()

    override fun onInit() {
        super.onInit()

        viewModelScope.launch(Dispatchers.IO) {
            // Each error also clears voiceText left from earlier results; this collector runs for
            // the lifetime of viewModelScope.
            voiceInputManager.errorFlow().collect { caught ->
                updateState {
                    copy(
                        voiceError = caught,
                        voiceText = "",
                    )
                }
                // These error codes are shown to the user as a missing connection
                if (caught == 1 || caught == 2 || caught == 12)
                    sendAction(VoiceInputAction.NoInternetAction)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Each result replaces voiceText whole and leaves voiceError as it is.
            voiceInputManager.resultFlow().collect { result ->
                AppLog.log(result)
                updateState {
                    copy(
                        voiceText = result
                    )
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            val languages = getVoiceLanguagesUseCase()
            // first throws if no language is marked selected, ending this coroutine before state
            // is set or listening starts.
            val selected = languages.first { it.isSelected }

            updateState {
                copy(
                    selectedLangTag = selected.code,
                    selectedLangLabel = selected.name,
                    languageList = languages.toLanguageUiModels(),
                )
            }

            // State is written first, so selectedLangTag is already set for the retry handlers;
            // startListening itself runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                voiceInputManager.startListening(selected.code)
            }
        }
    }

    fun onLanguageSelected(languageItem: LanguageItem) {
        voiceInputAnalyticsAdapter.logLanguageSelection(languageItem.analyticsName)

        updateState {
            copy(
                selectedLangTag = languageItem.tag,
                selectedLangLabel = languageItem.label.replaceFirstChar { it.uppercaseChar() },
                voiceError = null,
                isLanguageListVisible = false,
                languageList = languageList.map {
                    // Marks every item whose tag matches and clears the flag on all others.
                    it.copy(isSelected = it.tag == languageItem.tag)
                },
            )
        }
        voiceInputManager.startListening(languageItem.tag)
    }

    fun onSubmitClicked() {
        voiceInputAnalyticsAdapter.logTapToRetry()
        updateState {
            copy(
                voiceError = null,
            )
        }
        // Does nothing until the init coroutine has stored a tag.
        state.value.selectedLangTag?.let { voiceInputManager.startListening(it) }
    }

    fun onLanguageSelectorOpened() {
        // Listening stays stopped while the list is open; choosing a language or calling
        // onStartListening restarts it.
        voiceInputManager.stopListening()
        updateState {
            copy(
                isLanguageListVisible = true,
            )
        }
    }

    fun onVoiceInputCancelled() {
        voiceInputAnalyticsAdapter.logTapSend()
    }

    fun onVoiceInputFinished() {
        voiceInputAnalyticsAdapter.logTapStop()
    }

    fun onStartListening() {
        updateState {
            copy(
                voiceError = null,
                isLanguageListVisible = false,
            )
        }
        state.value.selectedLangTag?.let { voiceInputManager.startListening(it) }
    }

    /**
     * A null tag and label mean the languages have not loaded yet; voiceError holds the raw code
     * from errorFlow, and null means no error.
     */
    data class VoiceInputState(
        val selectedLangTag: String? = null,
        val selectedLangLabel: String? = null,
        val voiceError: Int? = null,
        val voiceText: String? = null,
        val isLanguageListVisible: Boolean = false,
        val languageList: List<LanguageItem> = emptyList(),
    ) : ViewState

    sealed class VoiceInputAction : Action {
        data object NoInternetAction : VoiceInputAction()
    }
}
