/*
 * Shows the what's-new items in a bottom sheet that opens fully expanded and lists the items from
 * each view state in a recycler. Item clicks and close clicks go to WhatsNewViewModel, which
 * answers with actions handled in onAction. A close action dismisses the sheet. A feature action
 * first posts the clicked item as a fragment result and then dismisses the sheet.
 */
package com.cyridex.feature_whats_new.presentation

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_whats_new.R
import com.cyridex.feature_whats_new.databinding.BottomSheetWhatsNewBinding
import com.cyridex.feature_whats_new.presentation.WhatsNewViewModel.WhatsNewAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import whatsnew.presentation.WhatsNewAdapter

class WhatsNewBottomSheetFragment :
    BaseBottomSheetDialogFragment<WhatsNewViewModel.WhatsNewViewState, WhatsNewViewModel.WhatsNewAction>(
        contentLayoutId = R.layout.bottom_sheet_whats_new,
    ) {

    override val binding by viewBinding(BottomSheetWhatsNewBinding::bind)

    override val viewModel: WhatsNewViewModel by viewModel()

    override fun setupViews() {
        super.setupViews()

        expandBottomSheet()
        setupRecyclerView()
        setupCloseButton()
    }

    private fun expandBottomSheet() {
        // If the dialog is missing or is not a BottomSheetDialog, this returns and the sheet keeps
        // its default state.
        val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupRecyclerView() {
        binding.recycler.adapter = WhatsNewAdapter { viewModel.onItemButtonClicked(it) }
    }

    private fun setupCloseButton() {
        binding.close.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        viewModel.onCloseClick()
    }

    override fun onAction(action: WhatsNewAction) {
        super.onAction(action)
        // The when covers both subclasses of the sealed WhatsNewAction.
        when (action) {
            is WhatsNewAction.NavigateToFeatureAction -> navigateToFeature(action)
            is WhatsNewAction.CloseAction -> dismiss()
        }
    }

    override fun onState(state: WhatsNewViewModel.WhatsNewViewState) {
        super.onState(state)
        (binding.recycler.adapter as? WhatsNewAdapter)?.submitList(state.items)
    }

    private fun navigateToFeature(action: WhatsNewAction.NavigateToFeatureAction) {
        // The same string serves as the request key and the bundle key, so a listener must use it
        // for both.
        setFragmentResult(
            "WHATS_NEW_REQUEST_KEY",
            bundleOf("WHATS_NEW_REQUEST_KEY" to action.item),
        )
        // Dismissing only after setFragmentResult means the result is posted before the sheet
        // closes.
        dismiss()
    }
}
