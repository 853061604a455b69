/*
 * A bottom sheet where the user picks length and tone options and then confirms them. The view
 * model owns the item lists: render pushes them into two flexbox-backed recyclers, and item taps
 * go back through viewModel::onItemClick. On confirm, the button dispatches ItemSelectedAction.
 * Any action that reaches handleAction is posted as a fragment result, and then the sheet is
 * dismissed.
 */
package com.cyridex.feature_chat_settings_dialog.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_chat_settings_dialog.R
import com.cyridex.feature_chat_settings_dialog.databinding.FragmentChatSettingsBottomSheetDialogBinding
import com.cyridex.lib_base.presentation.BaseBottomSheetDialogFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatSettingsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<ChatSettingsState, ChatSettingsAction>(
    R.layout.fragment_chat_settings_bottom_sheet_dialog
) {

    private val binding: FragmentChatSettingsBottomSheetDialogBinding by viewBinding()

    private val viewModel by viewModel<ChatSettingsViewModel>()

    /**
     * The sheet is forced fully open on each start so both lists show without dragging.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun provideViewModel(): ChatSettingsViewModel {
        return viewModel
    }

    /**
     * Every action, whatever its kind, is sent to the caller under CHAT_SETTINGS_REQUEST_KEY, and
     * then the sheet closes.
     */
    override fun handleAction(action: ChatSettingsAction) {
        super.handleAction(action)

        setFragmentResult(
            CHAT_SETTINGS_REQUEST_KEY,
            bundleOf(CHAT_SETTINGS_REQUEST_KEY to action.value)
        )
        dismiss()
    }

    /**
     * The safe casts make this a no-op for any recycler that has no ChatSettingsAdapter yet.
     */
    override fun render(state: ChatSettingsState) {
        super.render(state)

        (binding.lengthRecycler.adapter as? ChatSettingsAdapter)?.submitList(state.lengthItems)
        (binding.toneRecycler.adapter as? ChatSettingsAdapter)?.submitList(state.toneItems)
    }

    override fun setupViews() {
        binding.lengthRecycler.setupRecycler()
        binding.toneRecycler.setupRecycler()

        binding.button.setOnClickListener { viewModel.dispatch(ItemSelectedAction) }
    }

    /**
     * Both lists share one click handler, so the view model tells the items apart by the items
     * themselves.
     */
    private fun RecyclerView.setupRecycler() {
        adapter = ChatSettingsAdapter(viewModel::onItemClick)

        // ROW direction lays the items out left to right and wraps them onto new lines as needed.
        layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
        }
    }

    companion object {
        /**
         * This string is both the fragment result request key and the bundle key that holds the
         * value.
         */
        const val CHAT_SETTINGS_REQUEST_KEY = "CHAT_SETTINGS_REQUEST_KEY"
    }
}
