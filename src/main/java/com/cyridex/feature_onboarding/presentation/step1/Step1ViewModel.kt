/*
 * Decides how many lines the step-one users count may take. On creation it looks up the app's
 * chosen language on the IO dispatcher and falls back to the device's first locale. It then stores
 * 2 for Arabic or 1 for any other language in the view state.
 */
package com.cyridex.feature_onboarding.presentation.step1

import android.os.LocaleList
import androidx.lifecycle.viewModelScope
import com.cyridex.lib_base.presentation.BaseViewModel
import domain.GetAppLanguageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Step1ViewModel(private val getAppLanguageUseCase: GetAppLanguageUseCase) :
    BaseViewModel<Step1ViewModel.Step1ViewState, Step1ViewModel.Step1ViewEffect>() {

    override fun onScreenCreated() {
        super.onScreenCreated()
        viewModelScope.launch(Dispatchers.IO) {
            // 获取最终语言
            val appLanguage = getAppLanguageUseCase()?.languageCode
            // First entry of the adjusted locale list as a tag such as "ar-EG", which the prefix
            // check below matches.
            val systemLang = LocaleList.getAdjustedDefault().get(0).toLanguageTag()
            // A non-empty app language wins: app "en" with system "ar-EG" yields one line.
            val lang = if (!appLanguage.isNullOrEmpty()) appLanguage else systemLang
            // Arabic gets two lines for the users count, every other language one
            if (lang.startsWith("ar")) {
                updateState {
                    it.copy(usersCountMaxLines = 2)
                }
            } else {
                updateState {
                    it.copy(usersCountMaxLines = 1)
                }
            }
        }
    }


    override fun createInitialState(): Step1ViewState {
        return Step1ViewState()
    }

    abstract class Step1ViewEffect : BaseViewModel.ViewEffect

    data class Step1ViewState(
        val usersCountMaxLines: Int = 1
    ) : BaseViewModel.ViewState

}
