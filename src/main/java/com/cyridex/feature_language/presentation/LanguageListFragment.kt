/*
 * Shows the language list and reacts to its view model. setupViews wires the toolbar, the list and
 * the bottom insets. Taps on items go to viewModel.onLanguageClicked. Each new state hands
 * languageItems to the adapter. An ApplyNewLanguageAction recreates the host activity, which
 * rebuilds this fragment as well.
 */
package com.cyridex.feature_language.presentation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_language.R
import com.cyridex.feature_language.databinding.FragmentLanguageListBinding
import com.cyridex.feature_language.presentation.LanguageListViewModel.Action
import com.cyridex.feature_language.presentation.LanguageListViewModel.State as ViewState
import language.presentation.LanguageListAdapterImpl as LanguageListAdapter
import language.presentation.LanguageListAdapterImpl
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import haptic.HapticHelper

class LanguageListFragment :
    BaseFragment<ViewState, Action>(R.layout.fragment_language_list) {

    override val binding by viewBinding(FragmentLanguageListBinding::bind)

    override val viewModel by viewModel<LanguageListViewModel>()

    private val analytics: HapticHelper by inject()

    override fun setupViews() {
        super.setupViews()
        setupToolbar()
        setupRecyclerView()
        setupInsets()
    }

    override fun onAction(action: Action) {
        super.onAction(action)
        // ApplyNewLanguageAction is the only action handled here; the activity is recreated rather
        // than the list being refreshed in place.
        when (action) {
            is Action.ApplyNewLanguageAction -> requireActivity().recreate()
        }
    }

    override fun onState(state: ViewState) {
        super.onState(state)
        (binding.recyclerView.adapter as? LanguageListAdapter)?.also { adapter ->
            adapter.submitList(state.languageItems)
        }
    }

    override fun onDestroyView() {
        // runCatching swallows any failure while reaching the binding, so clearing the adapter can
        // never stop super.onDestroyView from running.
        runCatching {
            binding.recyclerView.adapter = null
        }
        super.onDestroyView()
    }

    fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.container, ::applyWindowInsets)
    }

    /**
     * Replaces the container's bottom padding with the system bars' bottom inset; with a 48px
     * navigation bar, the bottom padding becomes 48px. The insets are returned unconsumed, so
     * child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.updatePadding(
            bottom = insets
                .getInsets(WindowInsetsCompat.Type.systemBars())
                .bottom,
        )
        return insets
    }

    private fun setupRecyclerView() {
        val adapter = LanguageListAdapterImpl()
        // The method reference sends each clicked item straight to the view model, with no haptic
        // call of its own.
        adapter.onItemClickListener = viewModel::onLanguageClicked
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setupWithNavController(findNavController())

            // This listener replaces the one set up by setupWithNavController. It calls
            // performFeedback on the view and then navigates up.
            setNavigationOnClickListener { v ->
                analytics.performFeedback(v)
                findNavController().navigateUp()
            }
        }
    }
}
