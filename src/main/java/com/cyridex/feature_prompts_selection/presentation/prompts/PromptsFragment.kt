/*
 * Displays a category list above a two-column staggered grid of prompts, sending clicks to
 * PromptsViewModel and rendering its states and one-shot actions. Each state submits both lists;
 * once the new items are committed, it may jump the grid to the top or pull the category list back
 * to its start. Prompt selection and banner opening go to a PromptsHost found two fragment levels
 * up, and do nothing if none is there. Category jumps use a smooth scroller whose speed comes from
 * the action and which reports the selected category when it starts.
 */
package com.cyridex.feature_prompts_selection.presentation.prompts

import android.util.DisplayMetrics
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_prompts_selection.databinding.FragmentPromptsBinding
import com.cyridex.feature_prompts_selection.presentation.prompts.PromptsViewModel.PromptsViewAction
import com.cyridex.feature_prompts_selection.presentation.prompts.PromptsViewModel.PromptsViewAction.NavigateToChatAction
import com.cyridex.feature_prompts_selection.presentation.prompts.PromptsViewModel.PromptsViewAction.ScrollToCategoryAction
import com.cyridex.feature_prompts_selection.presentation.prompts.PromptsViewModel.PromptsViewState
import com.cyridex.lib_prompts.model.Prompt
import haptic.HapticHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import promptlist.CategoryAdapter
import promptlist.PromptAdapter
import promptlist.PromptsHost
import resources.R
import scrolling.ScrollTarget

class PromptsFragment : BaseFragment<PromptsViewState, PromptsViewAction>(R.layout.fragment_prompts), ScrollTarget {

    override val viewModel: PromptsViewModel by viewModel()
    override val binding: FragmentPromptsBinding by viewBinding(FragmentPromptsBinding::bind)
    /**
     * Injected with Koin and handed to both adapters.
     */
    private val favoritesViewModel: HapticHelper by inject()

    /**
     * Looked up again on every access, so it follows the current grandparent fragment; null when
     * that fragment is not a PromptsHost.
     */
    private val promptsHost: PromptsHost?
        get() = parentFragment?.parentFragment as? PromptsHost

    /**
     * Lazy, so the instance added in setupPromptList is the same one removed in onDestroyView.
     */
    private val promptScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // An offset of zero means the grid is at its very top; any scroll away from it
                // shows the divider.
                val shouldShowDivider =
                    binding.secondList.computeVerticalScrollOffset() != 0
                binding.divider.isInvisible = !shouldShowDivider
            }
        }
    }

    override fun setupViews() {
        setupCategoryList()
        setupPromptList()
    }

    private fun setupCategoryList() {
        binding.promptsList.apply {
            adapter = CategoryAdapter(
                viewModel::onCategorySelected,
                favoritesViewModel,
            )
        }
    }

    private fun setupPromptList() {
        binding.secondList.apply {
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL,
            )
            adapter = PromptAdapter(
                viewModel::onPromptClicked,
                ::openBanner,
                viewModel::onFavoriteClicked,
                favoritesViewModel,
            )
            // Without an item animator, submitted diffs are applied without change animations.
            itemAnimator = null
            addOnScrollListener(promptScrollListener)
        }
    }

    private fun openBanner() {
        promptsHost?.openBanner()
    }

    override fun onAction(action: PromptsViewAction) {
        when (action) {
            is NavigateToChatAction ->
                notifyPromptSelected(action.prompt)

            is ScrollToCategoryAction ->
                smoothScrollToCategory(action)
        }
    }

    override fun onState(state: PromptsViewState) {
        val promptList = binding.secondList
        (promptList.adapter as? PromptAdapter)?.submitList(state.promptItems) {
            // The scroll-to-top event is consumed once, so re-rendering the same state does not
            // scroll again; a null result counts as not scrolling.
            if (state.scrollTop.handleIfNotHandled() == true) {
                // Posted so the jump runs after the committed list has been laid out.
                promptList.post { promptList.scrollToTop() }
            }
        }

        val categoryList = binding.promptsList
        // Read before submitList, because the adapter's count changes once the new list commits.
        val previousItemCount = categoryList.adapter?.itemCount ?: 0
        (categoryList.adapter as? CategoryAdapter)
            ?.submitList(
                state.categoryItems,
            ) { scheduleScrollIfNeeded(categoryList, previousItemCount, state) }
    }

    /**
     * The animated scroll required by ScrollTarget; the private extension below jumps without
     * animation after a state update.
     */
    override fun scrollToTop() {
        binding.secondList.smoothScrollToPosition(0)
    }

    private fun RecyclerView.scrollToTop() {
        scrollToPosition(0)
    }

    private fun scheduleScrollIfNeeded(
        categoryList: RecyclerView,
        previousItemCount: Int,
        state: PromptsViewState,
    ) {
        categoryList.post {
            scrollToCategoryIfFirst(categoryList, previousItemCount, state)
        }
    }

    private fun scrollToCategoryIfFirst(
        categoryList: RecyclerView,
        previousItemCount: Int,
        state: PromptsViewState,
    ) {
        val layoutManager = categoryList.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        // True only when position 1 is the first visible item; without a LinearLayoutManager this
        // falls back to 0 and no scroll happens.
        val categoryIndex = firstVisible == 1

        val itemCount = state.categoryItems.size
        // For example, going from 3 to 5 categories scrolls, while a first load (0 items before)
        // or an unchanged count does not.
        val shouldScroll = previousItemCount > 0 && previousItemCount < itemCount

        if (categoryIndex && shouldScroll) {
            binding.promptsList.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        // Failures are swallowed, so super.onDestroyView still runs; clearing the adapters stops
        // them from keeping references to the destroyed views.
        runCatching {
            binding.promptsList.adapter = null
            binding.secondList.apply {
                removeOnScrollListener(promptScrollListener)
                adapter = null
            }
        }
        super.onDestroyView()
    }

    private fun notifyPromptSelected(prompt: Prompt) {
        promptsHost?.onPromptSelected(prompt)
    }

    private fun smoothScrollToCategory(
        action: ScrollToCategoryAction,
    ) {
        val scroller = object : LinearSmoothScroller(requireContext()) {
            override fun onStart() {
                super.onStart()
                // Reports the target category when the animation begins, before it reaches the
                // target.
                viewModel.onCategorySelected(action.id)
            }

            // Returns milliseconds per pixel. For example, a speed of 100 at 400 dpi gives 0.25 ms
            // per pixel, so 1000 pixels take about 250 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                // Density DPI
                action.scrollSpeed / displayMetrics.densityDpi
        }

        // Must be set before startSmoothScroll; with no layout manager, the call below does
        // nothing.
        scroller.targetPosition = action.position

        binding.promptsList.layoutManager?.startSmoothScroll(scroller)
    }
}
