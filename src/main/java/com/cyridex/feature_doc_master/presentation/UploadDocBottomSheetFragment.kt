package com.cyridex.feature_doc_master.presentation

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import strings.StringIds
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.DensityUtils
import ui.expandTouchAreaEvenly
import ui.createColorStateList
import com.cyridex.feature_doc_master.databinding.FragmentUploadDocBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import ads.error.DocErrorInfo
import talmenex.TalmeNexIds

internal class UploadDocBottomSheetFragment :
    BaseBottomSheetDialogFragment<UploadDocViewModel.UploadDocViewState, UploadDocViewModel.UiAction>(
        layoutRes = TalmeNexIds.Layout.UPLOAD_DOC,
    ) {
    override val binding: FragmentUploadDocBinding by viewBinding(CreateMethod.BIND)

    override val viewModel by viewModel<UploadDocViewModel>()

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires. GetContent passes null when the user cancels, and that
     * null is forwarded unchanged.
     */
    private val pickFile =
        registerForActivityResult(
            ActivityResultContracts.GetContent(),
        ) { uri -> viewModel.onContentUriTaken(uri) }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            viewModel.closeScreen()
        }
        // Enlarges the tap target by 12dp on every side without changing the button's layout size.
        binding.closeButton.expandTouchAreaEvenly(DensityUtils.dpToPx(12))
    }

    override fun onAction(action: UploadDocViewModel.UiAction) {
        super.onAction(action)
        when (action) {
            is UploadDocViewModel.UiAction.CloseAction -> dismiss()
            is UploadDocViewModel.UiAction.ProceedWithTextAction ->
                setResultAndDismiss(action.textId)

            is UploadDocViewModel.UiAction.ActivateInputAction -> launchPicker()
        }
    }

    override fun render(state: UploadDocViewModel.UploadDocViewState) {
        with(binding) {
            super.render(state)

            actionButton.isEnabled = state.isUploaded
            // A null resource clears the text so a previous label does not stay visible.
            state.actionButtonTextRes?.let { actionButton.setText(it) } ?: actionButton.setText(null)

            uploadField.setEndIconDrawable(state.uploadFieldEndIconRes)

            // Any state other than Failed yields null, which clears the field error.
            uploadField.error =
                (state.loadingState as? UploadDocViewModel.LoadingState.Failed)
                    ?.errorValue
                    ?.let {
                        // The size-limit message is a format string that takes the limit as its
                        // argument.
                        if (it.errorType is DocErrorInfo.ErrorType.SizeLimitExceededError) {
                            uploadField.resources.getString(
                                it.errorType.message,
                                state.sizeLimit.toString(),
                            )
                        } else {
                            uploadField.resources.getString(
                                it.errorType.message,
                            )
                        }
                    }
            uploadTextView.text = state.uploadText
            uploadTextView.setTextColor(
                state.uploadTextColorRes.createColorStateList(
                    context = requireContext(),
                ),
            )
            TextViewCompat.setCompoundDrawableTintList(
                uploadTextView,
                state.uploadIconTintRes.createColorStateList(
                    context = requireContext(),
                ),
            )
            // Passing 0 for a side means no drawable there, so a null icon removes the start icon.
            uploadTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                state.uploadIconRes ?: 0,
                0,
                0,
                0,
            )
            availableCount.text =
                resources.getString(StringIds.Text.availableCountFormat, state.sizeLimit.toString())
            progressView.isVisible = state.isLoading
        }
    }

    private fun launchPicker() = pickFile.launch("*/*")

    private fun setResultAndDismiss(textId: String) {
        // The same string is the request key and the bundle key, and a listener must use it for
        // both.
        setFragmentResult("UPLOAD_DOC_REQUEST_KEY", bundleOf("UPLOAD_DOC_REQUEST_KEY" to textId))
        dismiss()
    }

    override fun setupViews() {
        with(binding) {
            super.setupViews()
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            uploadField.setEndIconOnClickListener {
                viewModel.onUploadClicked()
            }

            uploadField.setErrorIconOnClickListener {
                viewModel.onUploadClicked()
            }

            uploadTextView.setOnClickListener {
                viewModel.openGallery()
            }

            actionButton.setOnClickListener {
                viewModel.proceedWithText()
            }

            setupCloseButton()
        }
    }
}
