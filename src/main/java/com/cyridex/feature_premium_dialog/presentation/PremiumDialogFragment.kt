/*
 * Shows the premium dialog and tells the host each time it closes. Both buttons call the view
 * model, which emits CloseAction; onAction answers by dismissing. onDismiss then publishes an
 * empty fragment result under a fixed key, so a listener is told of every dismissal.
 */
package com.cyridex.feature_premium_dialog.presentation

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.presentation.BaseDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_premium_dialog.databinding.FragmentPremiumDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.R

class PremiumDialogFragment : BaseDialogFragment<
        PremiumDialogViewModel.State,
        PremiumDialogViewModel.Action>(
    R.layout.fragment_premium_dialog
) {

    override val binding by viewBinding(FragmentPremiumDialogBinding::bind)
    override val viewModel by viewModel<PremiumDialogViewModel>()

    /**
     * The base setup runs first, and then the click listeners are attached.
     */
    override fun setupViews() {
        super.setupViews()
        binding.apply {
            premiumDialogCloseButton.setOnClickListener {
                viewModel.close()
            }
            premiumDialogDismissButton.setOnClickListener {
                viewModel.dismiss()
            }
        }
    }

    override fun onAction(action: PremiumDialogViewModel.Action) {
        super.onAction(action)
        // CloseAction is the only action handled here.
        when (action) {
            is PremiumDialogViewModel.Action.CloseAction -> {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss also runs on back press or an outside tap, so the result is sent however the
        // dialog closed; listeners must use this exact key.
        setFragmentResult(
            requestKey = "PREMIUM_DIALOG_CLOSED",
            result = bundleOf(),
        )
    }
}
