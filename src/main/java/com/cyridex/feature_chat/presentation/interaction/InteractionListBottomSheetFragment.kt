/*
 * Bottom sheet that lists interaction types taken from InteractionListViewModel state. Tapping an
 * item asks the view model to dismiss with that type, and the close button asks it to close. Both
 * paths come back as a Close action. On that action the fragment publishes any non-null type as a
 * fragment result under "INTERACTION_LIST_REQUEST_KEY" and then pops itself off the back stack.
 */
package com.cyridex.feature_chat.presentation.interaction

import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseBottomSheetDialogFragment
import com.cyridex.feature_chat.databinding.BottomSheetFragmentInteractionListBinding
import app.interaction.InteractionListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import chat.R
import app.ui.expandTouchAreaEvenly
import ui.toPx

internal class InteractionListBottomSheetFragment :
    BaseBottomSheetDialogFragment<InteractionListViewModel.InteractionListState, InteractionListViewModel.InteractionListAction>(
        contentLayoutId = R.layout.bottom_sheet_fragment_interaction_list,
    ) {
    override val binding: BottomSheetFragmentInteractionListBinding by viewBinding(BottomSheetFragmentInteractionListBinding::bind)
    override val viewModel: InteractionListViewModel by viewModel()

    private fun setupListeners() {
        binding.close.setOnClickListener {
            viewModel.close()
        }
        // Enlarges the close button's touch target by a pixel amount derived from 12, so the small
        // control is easier to hit.
        binding.close.expandTouchAreaEvenly(12.toPx())
    }

    fun setupAdapter() {
        binding.list.adapter = InteractionListAdapter {
            viewModel.dismissWith(interactionType = it)
        }
    }

    override fun onAction(action: InteractionListViewModel.InteractionListAction) {
        super.onAction(action)
        when (action) {
            is InteractionListViewModel.InteractionListAction.Close -> {
                // Only a non-null type produces a result, so a plain close leaves the caller with
                // no result at all.
                action.interactionType?.let { interactionTypeValue ->
                    setFragmentResult(
                        "INTERACTION_LIST_REQUEST_KEY",
                        bundleOf("INTERACTION_LIST_CLICKED_TYPE_KEY" to interactionTypeValue),
                    )
                }
                // Pops in both cases, after any result has been set, so the result is already
                // queued when the sheet leaves.
                findNavController().popBackStack()
            }
        }
    }

    override fun onState(state: InteractionListViewModel.InteractionListState) {
        // The cast skips the update silently when the list has no InteractionListAdapter installed
        // yet.
        super.onState(state)
        (binding.list.adapter as? InteractionListAdapter)?.submitList(state.actions)
    }

    override fun setupViews() {
        super.setupViews()
        setupListeners()
        setupAdapter()
    }

    override fun onDestroyView() {
        // Detaches the adapter so the list does not keep it past the view's life; runCatching
        // absorbs any exception from touching the binding while the view is being torn down.
        runCatching {
            binding.list.adapter = null
        }
        super.onDestroyView()
    }
}
