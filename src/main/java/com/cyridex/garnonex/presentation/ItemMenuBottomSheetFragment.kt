/*
 * A bottom sheet menu with rename, delete and close buttons. Each tap forwards to
 * HistoryMenuViewModel, and the sheet reacts only to the Actions the view model emits in onAction.
 * A ChoiceAction is published as a fragment result and then dismisses the sheet, while CloseAction
 * navigates up. The click listeners are wired in setupViews after the base setup runs.
 */
package com.cyridex.garnonex.presentation

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.garnonex.databinding.BottomSheetFragmentItemMenuBinding
import history.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dp
import app.ui.expandTouchAreaEvenly

class ItemMenuBottomSheetFragment :
    BaseBottomSheetDialogFragment<HistoryMenuViewModel.State, HistoryMenuViewModel.Action>(
        contentLayoutId = R.layout.bottom_sheet_fragment_item_menu,
    ) {

    /**
     * Binds to a view that already exists (bind, not inflate); the base class inflates
     * contentLayoutId.
     */
    override val binding by viewBinding(BottomSheetFragmentItemMenuBinding::bind)

    override val viewModel: HistoryMenuViewModel by viewModel()

    private fun setupCloseButton() {
        binding.icon.setOnClickListener { onCloseClicked(it) }

        binding.icon.expandTouchAreaEvenly(12.dp)
    }

    private fun onCloseClicked(view: View) {
        viewModel.onClose()
    }

    private fun onRenameClicked(view: View) {
        viewModel.onRename()
    }

    private fun onDeleteClicked(view: View) {
        viewModel.onDelete()
    }

    /**
     * Calls super first, so the base class handles every action before the fragment reacts.
     */
    override fun onAction(action: HistoryMenuViewModel.Action) {
        super.onAction(action)
        when (action) {
            is HistoryMenuViewModel.Action.ChoiceAction -> {
                // The same string is both the request key and the bundle key, so a listener must
                // read the choice from the bundle under that key too.
                setFragmentResult(
                    "ITEM_MENU_REQUEST_KEY",
                    bundleOf(
                        "ITEM_MENU_REQUEST_KEY" to action.choice,
                    ),
                )
                // The result is set before dismissing, so the choice is queued for the listener
                // even though the sheet closes.
                dismiss()
            }

            is HistoryMenuViewModel.Action.CloseAction -> {
                // Close pops the navigation back stack instead of calling dismiss().
                findNavController().navigateUp()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.btnAction1.setOnClickListener { onRenameClicked(it) }
        binding.btnAction2.setOnClickListener { onDeleteClicked(it) }
        setupCloseButton()
    }
}
