/*
 * Backs this onboarding step with a single constant view state, which it also returns as the
 * initial state.
 */
package app.onboarding2

import app.base.presentation.BaseViewModel

internal class Step4ViewModel : BaseViewModel<Step4ViewModel.Step4ViewState, Step4ViewModel.Step4Action>() {
    override fun getInitialState() = Step4ViewState

    sealed class Step4Action : Action

    @Suppress("UseDataClass")
    data object Step4ViewState : ViewState
}
