/*
 * Same flow as the bottom-sheet base but over a plain DialogFragment. From onViewCreated it runs
 * setupViews, then private collectors feeding onState and onAction, then loadInitialState. Back
 * presses reach the view model only when getBackPressEnabled is true at onCreate.
 */
package app.base.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseDialogFragment<VS: BaseViewModel.ViewState,A: BaseViewModel.Action>(@LayoutRes contentLayoutId: Int)
    : DialogFragment(contentLayoutId) {

    abstract val viewModel: BaseViewModel<VS, A>
    abstract val binding: ViewBinding

    private var backPressEnabled: Boolean = false

    private val backPressCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    /**
     * Returns false unless overridden; a subclass returns true so back presses are routed to
     * viewModel.onBackPressed instead of the default handling.
     */
    open fun getBackPressEnabled(): Boolean {
        return backPressEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        backPressCallback.isEnabled = getBackPressEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs before loadInitialState so collectors are already active when onInit triggers
        // emissions.
        observeViewModel()
        loadInitialState()
    }

    open fun setupViews() {

    }

    open fun onState(state: VS) {

    }

    // State and actions are collected in two separate coroutines; the returned job is the actions one.
    private fun observeViewModel(): Job {
        // Both jobs are cancelled when the dialog's view is destroyed; onViewCreated ignores the
        // returned job.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            viewModel.state.collect { state -> onState(state) }
        }
        return scope.launch {
            viewModel.actions.collect { action -> onAction(action) }
        }
    }

    open fun onAction(action: A) {

    }

    //onInit viewModel from onViewCreated, so this is a default implementation
    open fun loadInitialState() {
        viewModel.onInit()
    }


}
