/*
 * A screen driven by QuasaZaViewModel through BaseFragment. The toolbar's navigation click goes to
 * the view model, which sends NavigateBackAction back, and onAction turns that action into
 * navigateUp. Navigation therefore happens only in onAction.
 */
package com.cyridex.feature_widget_tutorial.presentation

import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_widget_tutorial.databinding.FragmentQuasaZaBinding
import com.cyridex.feature_widget_tutorial.presentation.QuasaZaViewModel.QuasaZaAction
import com.cyridex.feature_widget_tutorial.presentation.QuasaZaViewModel.QuasaZaViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import quasaza.R

/** The widget tutorial: a toolbar over three cards that tell how to add a home-screen widget. */
class QuasaZaFragment : BaseFragment<QuasaZaViewState, QuasaZaAction>(R.layout.fragment_widget_tutorial) {
    /**
     * Binds lazily through the viewBinding delegate, using FragmentQuasaZaBinding.bind on the
     * fragment's view.
     */
    override val binding by viewBinding(FragmentQuasaZaBinding::bind)
    override val viewModel by viewModel<QuasaZaViewModel>()

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { viewModel.onBackClicked() }
    }

    override fun onAction(action: QuasaZaAction) {
        when (action) {
            // The when covers the sealed action type, so adding an action to QuasaZaAction needs a
            // new branch here.
            QuasaZaAction.NavigateBackAction -> findNavController().navigateUp()
        }
    }
}
