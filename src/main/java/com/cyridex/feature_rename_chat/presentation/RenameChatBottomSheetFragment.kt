/*
 * Bottom sheet for renaming a chat. Text edits and button taps go to RenameChatViewModel; its
 * state drives the text field and the Save button, and its actions close the sheet. Only the
 * proceed action posts a fragment result, so a listener on RENAME_CHAT_REQUEST_KEY learns of a
 * save, while cancel just dismisses.
 */
package com.cyridex.feature_rename_chat.presentation

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_rename_chat.databinding.FragmentRenameChatBinding
import com.cyridex.feature_rename_chat.presentation.RenameChatViewModel.RenameChatAction
import com.cyridex.feature_rename_chat.presentation.RenameChatViewModel.RenameChatViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import renamechat.R

/** Bottom sheet that edits a chat's name; saving posts RENAME_CHAT_REQUEST_KEY = RESULT_OK. */
class RenameChatBottomSheetFragment :
    BaseBottomSheetDialogFragment<RenameChatViewState, RenameChatAction>(R.layout.fragment_rename_chat) {

    override val binding by viewBinding(FragmentRenameChatBinding::bind)

    override val viewModel: RenameChatViewModel by viewModel()

    override fun setupViews() {
        binding.titleEditText.doAfterTextChanged { viewModel.onNameChanged(it?.toString().orEmpty()) }
        binding.saveButton.setOnClickListener { viewModel.onProceedClick() }
        binding.cancelButton.setOnClickListener { viewModel.onCloseClick() }
    }

    override fun onState(state: RenameChatViewState) {
        // Writing only when the text differs keeps setText from re-firing doAfterTextChanged and
        // moving the cursor on each state update that echoes the user's own typing.
        if (binding.titleEditText.text?.toString() != state.name) binding.titleEditText.setText(state.name)
        // Save is enabled only while the state reports a changed name.
        binding.saveButton.isEnabled = state.nameChanged
    }

    override fun onAction(action: RenameChatAction) {
        when (action) {
            RenameChatAction.ProceedAction -> {
                // The bundle key is the request key itself and its value is Activity.RESULT_OK
                // (-1). The result is set before dismiss, so it is posted as the sheet closes.
                setFragmentResult("RENAME_CHAT_REQUEST_KEY", bundleOf("RENAME_CHAT_REQUEST_KEY" to Activity.RESULT_OK))
                dismiss()
            }
            RenameChatAction.CloseAction -> dismiss()
        }
    }
}
