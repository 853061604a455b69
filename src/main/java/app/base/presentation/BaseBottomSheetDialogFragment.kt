/*
 * Base for bottom-sheet dialogs driven by a BaseViewModel. Once the view exists, it runs
 * setupViews, starts collecting the view model's state and actions into onState and onAction, then
 * calls loadInitialState. Back presses go to viewModel.onBackPressed through a dispatcher
 * callback. That callback is enabled only when getBackPressEnabled returns true at onCreate.
 */
package app.base.presentation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseBottomSheetDialogFragment<VS : BaseViewModel.ViewState, A : BaseViewModel.Action>(@LayoutRes contentLayoutId: Int) :
    BottomSheetDialogFragment(contentLayoutId) {

    abstract val viewModel: BaseViewModel<VS, A>

    abstract val binding: ViewBinding

    private var backPressEnabled: Boolean = false

    /**
     * Starts disabled and is registered with the fragment as its lifecycle owner, so the
     * dispatcher drops it when the fragment is destroyed.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        // Read only here, so an override of getBackPressEnabled must give its final answer by
        // onCreate.
        backPressCallback.isEnabled = getBackPressEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Collectors start before loadInitialState, so what the view model emits in reaction to
        // onInit reaches onState or onAction.
        observeViewModel()
        loadInitialState()
    }

    open fun getBackPressEnabled(): Boolean {
        return backPressEnabled
    }

    // State and actions are collected in two separate coroutines; the returned job is the actions one.
    fun observeViewModel(): Job {
        // Tied to the view lifecycle, so both collectors stop when the sheet's view is destroyed.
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

    open fun onState(state: VS) {

    }

    open fun setupViews() {

    }

    fun showToast(@StringRes message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }
}
