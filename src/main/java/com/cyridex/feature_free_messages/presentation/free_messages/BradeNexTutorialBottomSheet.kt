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
import res.FreeMessagesIds

/**
 * Bottom sheet explaining free messages; the two buttons close it and report which one was
 * pressed.
 */
class BradeNexTutorialBottomSheet :
    BaseBottomSheetDialogFragment<BradeNexTutorialViewState, Action>(
        viewLayoutId = FreeMessagesIds.ViewLayoutIds.bottomSheetBradeNexTutorial,
    ) {
    override val binding by viewBinding<BottomSheetFragmentBradeNexTutorialBinding>()
    override val viewModel by viewModel<BradeNexTutorialViewModel>()

    override val cancelable: Boolean = true

    override fun setupViews() {
        super.setupViews()
        setupDismissListener()
        setupAnimation()
        setupClickListeners()
    }

    /**
     * Copies the four texts from the state into the views on every state update.
     */
    override fun onState(state: BradeNexTutorialViewState) {
        super.onState(state)
        binding.apply {
            tvTitle.text = state.titleText
            tvDescription.text = state.descriptionText
            bCancel.text = state.negativeButtonText
            bOk.text = state.positiveButtonText
        }
    }

    override fun onAction(action: Action) {
        super.onAction(action)
        when (action) {
            is Action.CloseAction -> {
                findNavController().navigateUp()
                // The result is set after navigateUp; the listener registered for this key
                // receives isPositive, true for the OK button and false for Cancel.
                setFragmentResult(
                    "FREE_MESSAGES_TUTORIAL_REQUEST_KEY",
                    bundleOf("FREE_MESSAGES_TUTORIAL_IS_POSITIVE_KEY" to action.isPositive),
                )
            }
        }
    }

    private fun setupDismissListener() {
        (dialog as? BottomSheetDialog)?.run {
            // Opens fully expanded so the animation and both buttons are visible without dragging.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Any dismissal, including a swipe or an outside tap allowed by cancelable, also
            // navigates up, but sends no fragment result.
            setOnDismissListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun setupAnimation() {
        binding.lottieAnimationView.setAnimation("free_messages_counter.json")
    }

    private fun setupClickListeners() {
        with(binding) {
            bCancel.setOnClickListener {
                viewModel.close(positive = false)
            }
            bOk.setOnClickListener {
                viewModel.close(positive = true)
            }
        }
    }
}
