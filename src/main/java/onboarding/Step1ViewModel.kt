/*
 * Sets how many lines the users count may take on this onboarding step, based on the app or device
 * language. On init it resolves a language tag, then stores 2 lines in the view state for tags
 * starting with "ar" and 1 line for any other tag.
 */
package onboarding

import android.os.LocaleList
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.language.api.GetSelectedAppLanguageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Step1ViewModel(
    private val appLanguageUseCase: GetSelectedAppLanguageUseCase,
) : BaseViewModel<Step1ViewModel.Step1ViewState, Step1ViewModel.Step1Action>() {

    sealed class Step1Action: BaseViewModel.Action


    data class Step1ViewState(
        val usersCountMaxLines: Int = 1
    ): BaseViewModel.ViewState

    override fun getInitialState(): Step1ViewState = Step1ViewState()

    override fun onInit() {
        super.onInit()

        viewModelScope.launch(Dispatchers.Main) {
            // Falls back to the device locale when no app language is selected
            val appLanguageTag = appLanguageUseCase()?.code.takeIf { !it.isNullOrEmpty() } ?: LocaleList.getAdjustedDefault()[0].toLanguageTag()
            // The prefix match also covers regional tags: "ar-EG" gives 2 lines, while "en-US"
            // gives 1.
            if(appLanguageTag.startsWith("ar")) {
                updateState { copy(usersCountMaxLines = 2) }
            } else {
                updateState { copy(usersCountMaxLines = 1) }
            }
        }

    }
}
