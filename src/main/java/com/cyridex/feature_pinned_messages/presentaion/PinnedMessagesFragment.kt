/*
 * Runs the pinned-messages screen by wiring the toolbar, the unpin-all button and a RecyclerView
 * backed by PinnedAdapter. It then reacts to the view model's state and actions. Each state
 * submits items to the adapter and toggles the empty view, the divider and the unpin button. An
 * action either opens the unpin-all confirmation dialog or navigates to the chosen message. Row
 * taps, the unpin button and the dialog's confirm button report to the view model, and its answers
 * come back through onAction.
 */
package com.cyridex.feature_pinned_messages.presentaion

import ui.alert.ChatAlertDialogBuilder
import android.content.DialogInterface
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res2.R
import com.cyridex.feature_pinned_messages.databinding.FragmentPinnedMessagesBinding
import com.cyridex.lib_open_ai.client.Message
import decoration.ItemSpacingDecoration
import haptic.HapticHelper
import app.ui.navigateSafe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.navigation.ui.setupWithNavController
import app.res2.R as DesignR
import app.res2.R as LocalizationR

class PinnedMessagesFragment :
    BaseFragment<PinnedMessagesViewModel.PinnedMessagesViewState, PinnedMessagesViewModel.PinnedMessagesAction>(
        layoutResId = R.layout.fragment_pinned_messages
    ) {

    override val viewModel: PinnedMessagesViewModel by viewModel()
    override val binding: FragmentPinnedMessagesBinding by viewBinding(FragmentPinnedMessagesBinding::bind)

    /**
     * This is one lazily created instance, so onDestroyView removes the same decoration that
     * setupRecyclerView added. Resources are read on first use, once the fragment is attached.
     */
    private val spacingDecoration by lazy {
        val spacing = resources.getDimensionPixelSize(DesignR.dimen.item_spacing)
        ItemSpacingDecoration(
            verticalSpacing = spacing,
            horizontalSpacing = spacing
        )
    }
    private val analytics: HapticHelper by inject()

    override fun setupViews() {
        super.setupViews()
        setupToolbar()
        setupUnpinAllButton()
        // onState finds the adapter with a safe cast and skips submitList while none is set. The
        // adapter must therefore be installed before states arrive.
        setupRecyclerView()
        applyWindowInsets()
    }

    override fun onDestroyView() {
        // Reading the binding can throw once the view is gone, and runCatching swallows that so
        // super.onDestroyView still runs. Detaching the adapter and the decoration lets the
        // RecyclerView release its holders.
        runCatching {
            binding.recyclerView.apply {
                adapter = null
                removeItemDecoration(spacingDecoration)
            }
        }
        super.onDestroyView()
    }

    override fun onAction(action: PinnedMessagesViewModel.PinnedMessagesAction) {
        super.onAction(action)
        when (action) {
            is PinnedMessagesViewModel.PinnedMessagesAction.ShowUnpinAllAlertAction -> showClearDialog()
            is PinnedMessagesViewModel.PinnedMessagesAction.BackToChatAction -> {
                // navigate back to chat with the selected message
                navigateToMessage(action.message)
            }
        }
    }

    override fun onState(state: PinnedMessagesViewModel.PinnedMessagesViewState) {
        super.onState(state)
        with(binding) {
            // update adapter data
            (recyclerView.adapter as? PinnedAdapter)?.submitList(state.items) {
                // This callback runs only after the diff has been committed, so decorations are
                // refreshed against the new positions.
                updateRecyclerView(this)
            }
            // update layouts visibility
            emptyResultView.isVisible = state.isEmpty
            unpinDivider.isVisible =
                state.hasItems
            unpinAllButton.isVisible =
                state.hasItems
        }
    }

    private fun setupToolbar() {
        binding
            .toolbar
            .apply {
                // setupWithNavController installs its own navigation click. The listener set right
                // after replaces it, so a haptic fires before navigating up.
                setupWithNavController(findNavController())
                setNavigationOnClickListener { view ->
                    analytics.performHaptic(view)
                    findNavController().navigateUp()
                }
            }
    }

    private fun setupUnpinAllButton() {
        binding
            .unpinAllButton
            .setOnClickListener { viewModel.onUnpinAllClicked() }
    }

    private fun setupRecyclerView() {
        binding
            .recyclerView
            .apply {
                adapter = PinnedAdapter(onItemClick = viewModel::onBackToChatClicked)
                addItemDecoration(spacingDecoration)
            }
    }

    private fun updateRecyclerView(binding: FragmentPinnedMessagesBinding) {
        binding
            .recyclerView
            .post {
                // The invalidation is posted to a later main-thread pass, after the adapter has
                // dispatched its updates. This forces every item's decoration offsets to be
                // computed again.
                binding.recyclerView.invalidateItemDecorations()
            }
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.contentLayout,
            ::onApplyInsets
        )
    }

    private fun onApplyInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The padding replaces the previous value rather than adding to it, so repeated inset
        // dispatches don't stack.
        view.updatePadding(
            bottom = systemBars.bottom
        )
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * The negative button carries the unpin-all action and the positive button is cancel. Only the
     * negative path reaches the view model.
     */
    fun showClearDialog() {
        ChatAlertDialogBuilder(context = requireContext())
            .setTitleResource(LocalizationR.string.unpin_all_title)
            .setIconResource(DesignR.drawable.ic_unpin)
            .setActionTintResource(DesignR.color.action_tint)
            .setNegativeButton(
                LocalizationR.string.unpin_all,
                ::onClearConfirmed
            )
            .setPositiveButton(
                LocalizationR.string.cancel,
                ::onClearCancelled
            )
            .create()
            .show()
    }

    private fun onClearConfirmed(di: DialogInterface, which: Int) {
        viewModel.onUnpinAllConfirmed()
    }

    private fun onClearCancelled(di: DialogInterface, which: Int) {
        // Cancelling only closes the dialog; nothing is sent to the view model.
        di.cancel()
    }

    fun navigateToMessage(message: Message) {
        // The mapper turns the message into a request code plus arguments, and navigateSafe
        // receives both.
        val target = PinnedItemMapper.mapMessage(message)
        findNavController().navigateSafe(target.requestCode, target.args)
    }
}
