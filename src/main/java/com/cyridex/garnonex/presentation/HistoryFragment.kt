/*
 * Shows the chat history in a RecyclerView and turns its item, menu and banner clicks into view
 * model calls. Actions from the view model come back through onAction, which navigates, opens
 * menus or shows confirmation dialogs, and menu or rename results flow back to the view model as
 * fragment results. Each state replaces the list, toggles the empty screen and updates the host's
 * delete-all control. Communication with the host goes through the grandparent fragment, cast to
 * callback and listener interfaces, and every such call is skipped when the cast fails.
 */
package com.cyridex.garnonex.presentation

import ui.alert.ChatAlertDialogBuilder
import android.app.Activity
import android.os.Build
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import chatmenu.ChatMenuItem
import callbacks.HistoryParentCallbacks
import callbacks.HistoryParentListener
import com.cyridex.garnonex.databinding.FragmentHistoryBinding
import com.cyridex.garnonex.presentation.HistoryViewModel.HistoryAction
import com.cyridex.garnonex.presentation.HistoryViewModel.HistoryViewState
import decoration.ItemSpacingDecoration
import haptic.HapticHelper
import history.R
import app.ui.navigateSafe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scrolling.ScrollableToTop
import history.R as DesignR
import history.R as LocalizationR

class HistoryFragment :
    BaseFragment<HistoryViewState, HistoryAction>(R.layout.fragment_history),
    ScrollableToTop {
    override val binding by viewBinding(FragmentHistoryBinding::bind)

    override val viewModel: HistoryViewModel by viewModel()

    private val historyHelper: HapticHelper by inject()

    /**
     * Held lazily so the same decoration instance that setupRecycler adds can be removed in
     * onDestroyView.
     */
    private val itemDecorationLazy by lazy {
        ItemSpacingDecoration(
            verticalSpacing = resources.getDimensionPixelSize(
                DesignR.dimen.item_bottom_spacing,
            ),
            horizontalSpacing = 0,
        )
    }

    /**
     * setupRecycler must run before any state is rendered, because onState casts the adapter to
     * HistoryAdapter without a null check.
     */
    override fun setupViews() {
        super.setupViews()
        setupRecycler()
        setupClickListeners()
        registerPendingAction()
    }

    private fun setupClickListeners() {
        val fragment = this
        binding.reloadButton.setOnClickListener {
            fragment.viewModel.onNewChatClicked()
        }
    }

    override fun scrollToTop() {
        binding.historyView.smoothScrollToPosition(0)
    }

    /**
     * Nothing is registered if the grandparent does not implement HistoryParentListener, so
     * delete-all clicks are then not forwarded.
     */
    private fun registerPendingAction() {
        parentListener?.setOnDeleteAllClickListener {
            viewModel.onDeleteAllClicked()
        }
    }

    private fun setupRecycler() {
        binding.historyView.apply {
            adapter = HistoryAdapter(
                onItemClicked = viewModel::onItemClicked,
                onMenuClicked = viewModel::onItemMenuClicked,
                onBannerClicked = ::openBanner,
                hapticHelper = historyHelper,
            )
            addItemDecoration(itemDecorationLazy)
        }
    }

    /**
     * A chat is opened only when both the id and the host callbacks are present. A null id falls
     * through to openNewChat, and so does a non-null id with no callbacks, where openNewChat is
     * also skipped.
     */
    private fun openChat(chatId: String?) {
        if (chatId != null) {
            val parent = parentCallbacks
            if (parent != null) {
                parent.openChat(chatId)
                return
            }
        }
        parentCallbacks?.openNewChat()
    }

    // The host callbacks are implemented by the grandparent fragment.
    private val parentCallbacks: HistoryParentCallbacks?
        get() = parentFragment?.parentFragment as? HistoryParentCallbacks

    /**
     * Resolved on every access, so it is null whenever there is no grandparent or the grandparent
     * does not implement the listener.
     */
    private val parentListener: HistoryParentListener?
        get() = parentFragment?.parentFragment as? HistoryParentListener

    private fun openRenameDialog(chatId: String) {
        // The listener is registered before navigating so that the rename result can be delivered.
        // Only an int equal to Activity.RESULT_OK triggers a refresh, and the stored result is
        // cleared on every delivery.
        setFragmentResultListener("RENAME_CHAT_REQUEST_KEY") { _, result ->
            if (result.getInt("RENAME_CHAT_REQUEST_KEY") == Activity.RESULT_OK) {
                viewModel.onChatRenamed()
            }
            clearFragmentResult("RENAME_CHAT_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            NavigationActions.openRenameChat(chatId),
        )
    }

    private fun openItemMenu(chatId: String) {
        // The menu's choice is read as a serializable stored under the request key itself. API 33
        // and above use the typed overload, and older versions use the untyped call with a safe
        // cast.
        setFragmentResultListener("ITEM_MENU_REQUEST_KEY") { requestKey, bundle ->
            val result = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(requestKey, ChatMenuItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(requestKey) as? ChatMenuItem
            }
            // If the bundle holds no ChatMenuItem under the key, no choice is forwarded.
            result?.let { viewModel.onItemMenuChoice(chatId, it) }
            clearFragmentResult("ITEM_MENU_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            NavigationActions.openModalItem(),
        )
    }

    /**
     * The negative button is the destructive Delete and forwards the chat id. Cancel is set
     * without a handler.
     */
    private fun showDeleteChatDialog(chatId: String) {
        val fragment = this
        ChatAlertDialogBuilder(requireContext())
            .setTitle(requireContext().getString(LocalizationR.string.delete_chat_title))
            .setMessageResource(LocalizationR.string.delete_chat_message)
            .setIconResource(DesignR.drawable.ic_delete)
            .setActionTintResource(DesignR.color.action_tint)
            .setNegativeButton(LocalizationR.string.delete) { _, _ ->
                fragment.viewModel.onDeleteConfirmed(chatId)
            }
            .setPositiveButton(LocalizationR.string.cancel)
            .create()
            .show()
    }

    /**
     * Same dialog layout as the single-chat delete, but confirming clears the whole history.
     */
    private fun showClearHistoryDialog() {
        val fragment = this
        ChatAlertDialogBuilder(requireContext())
            .setTitle(requireContext().getString(LocalizationR.string.clear_history_title))
            .setMessageResource(LocalizationR.string.clear_history_message)
            .setIconResource(DesignR.drawable.ic_delete)
            .setActionTintResource(DesignR.color.action_tint)
            .setNegativeButton(LocalizationR.string.delete) { _, _ ->
                fragment.viewModel.onDeleteAllConfirmed()
            }
            .setPositiveButton(LocalizationR.string.cancel)
            .create()
            .show()
    }

    override fun onDestroyView() {
        // Any exception from reaching the binding or detaching the adapter and decoration is
        // swallowed, so the host is still updated and super is still called.
        runCatching {
            binding.historyView.apply {
                adapter = null
                removeItemDecoration(itemDecorationLazy)
            }
        }
        // Turns off the host's delete-all control while this view is gone.
        parentListener?.setDeleteAllEnabled(false)
        super.onDestroyView()
    }

    override fun onAction(action: HistoryAction) {
        super.onAction(action)

        when (action) {
            is HistoryAction.NavigateToChatAction -> openChat(action.chatId)
            is HistoryAction.ShowItemMenuAction -> openItemMenu(action.chatId)
            is HistoryAction.ShowDeleteDialogAction -> showDeleteChatDialog(action.chatId)
            is HistoryAction.ShowRenameDialogAction -> openRenameDialog(action.chatId)
            is HistoryAction.ShowDeleteAllDialogAction -> showClearHistoryDialog()
        }
    }

    override fun onState(state: HistoryViewState) {
        super.onState(state)

        val recyclerView = binding.historyView
        (recyclerView.adapter as HistoryAdapter).submitList(state.visibleItems) {
            recyclerView.post { recyclerView.invalidateItemDecorations() }
            // scrollTop is a one-shot event, so only its first observer scrolls. Comparing with
            // true treats a null result as not scrolling.
            if (state.scrollTop.handleIfNotHandled() == true) {
                recyclerView.post { recyclerView.scrollToPosition(0) }
            }
        }
        binding.errorScreen.isVisible = state.emptyResultVisible
        // Delete-all stays enabled only while the state reports items.
        parentListener?.setDeleteAllEnabled(state.hasItems)
    }

    private fun openBanner() {
        parentCallbacks?.openBanner()
    }
}
