/*
 * Step3Contract is the step-three view model. Its state is a data object, so getInitialState
 * always returns that single instance.
 */
package app.onboarding3

import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState

class Step3Contract : BaseViewModel<Step3Contract.Step3ViewState, Step3Contract.Step3Action>() {
    override fun getInitialState(): Step3ViewState = Step3ViewState

    sealed class Step3Action : Action

    data object Step3ViewState : ViewState
}
