/*
 * Shows a bottom sheet whose four texts come from the view model's state and whose two buttons ask
 * the view model to close with a negative or positive answer. The view model answers with a
 * CloseAction, which the sheet handles by navigating up and posting that answer as a fragment
 * result under a fixed request key. Dismissing the dialog any other way only navigates up and
 * posts no result.
 */
package com.cyridex.feature_free_messages.presentation.free_messages

import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_free_messages.databinding.BottomSheetFragmentBradeNexTutorialBinding
import com.cyridex.feature_free_messages.presentation.free_messages.BradeNexTutorialViewModel.Action
import com.cyridex.feature_free_messages.presentation.free_messages.BradeNexTutorialViewModel.BradeNexTutorialViewState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.cyridex.chat.R

class BradeNexTutorialBottomSheet :
    BaseBottomSheetDialogFragment<BradeNexTutorialViewState, Action>(
        contentLayoutId = R.layout.bottom_sheet_fragment_brade_nex_tutorial,
    ) {
    override val binding by viewBinding(BottomSheetFragmentBradeNexTutorialBinding::bind)
    override val viewModel by viewModel<BradeNexTutorialViewModel>()

    val cancelable: Boolean = true

    /**
     * The base setup runs first so the dialog and binding exist before the sheet expands, loads
     * its animation and wires the buttons.
     */
    override fun setupViews() {
        super.setupViews()
        setupDismissListener()
        setupAnimation()
        setupClickListeners()
    }

    /**
     * Each state replaces all four texts; until onInit's update arrives they are the empty
     * defaults.
     */
    override fun onState(state: BradeNexTutorialViewState) {
        super.onState(state)
        binding.apply {
            infoMain.text = state.titleText
            tvNextMessagesCount.text = state.descriptionText
            mbSecondary.text = state.negativeButtonText
            mbMain.text = state.positiveButtonText
        }
    }

    override fun onAction(action: Action) {
        super.onAction(action)
        // Action is sealed with one subtype, so this when covers every action.
        when (action) {
            is Action.CloseAction -> {
                // The result carries true for the main button and false for the secondary one,
                // read under FREE_MESSAGES_TUTORIAL_IS_POSITIVE_KEY by whoever listens on the
                // request key.
                findNavController().navigateUp()
                setFragmentResult(
                    "FREE_MESSAGES_TUTORIAL_REQUEST_KEY",
                    bundleOf("FREE_MESSAGES_TUTORIAL_IS_POSITIVE_KEY" to action.isPositive),
                )
            }
        }
    }

    private fun setupDismissListener() {
        (dialog as? BottomSheetDialog)?.run {
            // Opens the sheet at full height instead of a partial peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setOnDismissListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun setupAnimation() {
        // The animation is loaded by asset file name.
        binding.ivStart.setAnimation("free_messages_counter.json")
    }

    private fun setupClickListeners() {
        with(binding) {
            mbSecondary.setOnClickListener {
                viewModel.close(positive = false)
            }
            mbMain.setOnClickListener {
                viewModel.close(positive = true)
            }
        }
    }
}
