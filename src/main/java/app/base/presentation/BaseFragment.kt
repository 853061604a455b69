/*
 * Connects a fragment to a BaseViewModel, rendering its state and reacting to its one-off actions.
 * Once the view exists, setupViews runs, then the state and action collectors start in the view
 * lifecycle scope, then initViewModel, so the view is already subscribed when the view model
 * starts work. System back presses reach viewModel.onBackPressed only if isBackEnabled returned
 * true at onCreate.
 */
package app.base.presentation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseFragment<VS : BaseViewModel.ViewState, A : BaseViewModel.Action>(
    @LayoutRes layoutResId: Int
) : Fragment(layoutResId) {

    private var backEnabled: Boolean = false

    abstract val binding: ViewBinding
    abstract val viewModel: BaseViewModel<VS, A>

    open fun setupViews(): Unit = Unit

    open fun isBackEnabled(): Boolean = backEnabled

    open fun onAction(action: A): Unit = Unit

    open fun initViewModel() {
        viewModel.onInit()
    }

    open fun onState(state: VS): Unit = Unit

    val baseActivity: BaseActivity? get() = (activity as? BaseActivity)

    fun showSnackbar(@StringRes messageRes: Int) {
        val message = getString(messageRes)
        showSnackbar(message)
    }

    fun showSnackbar(message: String) {
        // requireContext and requireView throw if this is called while the fragment has no view.
        Snackbar.make(requireContext(), requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes messageRes: Int) {
        val message = getString(messageRes)
        showToast(message)
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * The callback starts disabled, and onCreate reads isBackEnabled once to set it, so later
     * changes in that result do not reach this callback.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner makes the dispatcher drop the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        backCallback.isEnabled = isBackEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard when the view goes away.
        WindowCompat.getInsetsController(requireActivity().window, requireActivity()
            .window.decorView)
            .hide(WindowInsetsCompat.Type.ime())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        initViewModel()
    }

    private fun observeViewModel(): Job {
        // Both collectors are cancelled in onDestroyView and start again for each new view; only
        // the action collector's job is returned.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            viewModel.state.collect { state ->
                onState(state)
            }
        }
        return scope.launch {
            viewModel.actions.collect { action ->
                onAction(action)
            }
        }
    }

}
