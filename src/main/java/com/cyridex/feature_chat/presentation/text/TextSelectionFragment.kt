/*
 * Shows a message's text on a full screen so it can be selected. The state's text is copied into
 * the text view on every state, and the toolbar is tied to the navigation controller but given its
 * own back action.
 */
package com.cyridex.feature_chat.presentation.text

import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_chat.databinding.FragmentTextSelectionBinding
import com.cyridex.feature_chat.presentation.text.TextSelectionViewModel.TextSelectionAction
import com.cyridex.feature_chat.presentation.text.TextSelectionViewModel.TextSelectionViewState
import androidx.navigation.ui.setupWithNavController as withNavController
import haptic.HapticHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import chat.R

class TextSelectionFragment : BaseFragment<
        TextSelectionViewState,
        TextSelectionAction>(R.layout.fragment_text_selection) {

    override val binding by viewBinding(FragmentTextSelectionBinding::bind)

    override val viewModel: TextSelectionViewModel by viewModel()

    private val textCopier: HapticHelper by inject()

    fun getViewBinding(): FragmentTextSelectionBinding {
        return binding
    }

    override fun setupViews() {
        super.setupViews()

        setupToolbar()
    }

    /**
     * Runs for each new state, so the view always mirrors the latest text.
     */
    override fun onState(state: TextSelectionViewState) {
        super.onState(state)

        with(getViewBinding()) {
            textView.text = state.text
        }
    }

    private fun setupToolbar() {
        with(getViewBinding()) {
            toolbar.withNavController(
                navController = findNavController(),
            )
            // Set after setupWithNavController so it replaces the listener installed there; a tap
            // gives haptic feedback through textCopier before navigating up.
            toolbar.setNavigationOnClickListener { view ->
                textCopier.performHapticFeedback(view)
                findNavController().navigateUp()
            }
        }
    }
}
