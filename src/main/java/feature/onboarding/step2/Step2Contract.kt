/*
 * A view model with one fixed, empty view state and an action type that has no subclasses.
 */
package feature.onboarding.step2

import app.base.presentation.BaseViewModel

class Step2Contract : BaseViewModel<Step2Contract.Step2ViewState, Step2Contract.Step2Action>() {
    override fun getInitialState() = Step2ViewState

    sealed class Step2Action : BaseViewModel.Action
    data object Step2ViewState : BaseViewModel.ViewState
}
