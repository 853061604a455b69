/*
 * Drives the prompt selection screen: it loads a tree of prompt categories, tracks which category
 * is selected, and builds the list rows shown for that category. All work runs in coroutines on
 * the injected IO dispatcher and writes through updateState, so every state copy rebuilds the
 * derived lists. On init the banner check runs before the first load. Favorite toggles write
 * through a use case and then reload the tree, and a prompt tap sends a one-off navigation action.
 */
package com.cyridex.feature_prompts_selection.presentation.prompts

import g7.PromptSelectionAnalyticsAdapter
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import com.cyridex.lib_prompts.model.Prompt
import app.prompts.list.CategoryItem
import app.prompts.list.ListItem
import app.prompts.list.ListItem.DalteVelItem
import app.prompts.list.ListItem.PromptItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mappers.toCategoryItem
import premium.CheckPremiumBannerRequiredUseCase
import app.prompts.result.AddFavoriteId as AddToFavoritesUseCase
import app.prompts.result.LoadPromptsUseCase
import app.prompts.result.PromptsTreeResult
import app.prompts.result.RemoveFavoriteId as RemoveFromFavoritesUseCase
import app.utils.ConsumableValue

class PromptsViewModel(
    private val analyticsAdapter: PromptSelectionAnalyticsAdapter,
    private val loadPromptsUseCase: LoadPromptsUseCase,
    private val checkDalteVelRequiredUseCase: CheckPremiumBannerRequiredUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<PromptsViewModel.PromptsViewState, PromptsViewModel.PromptsViewAction>() {

    override fun getInitialState() = PromptsViewState()

    override fun onInit() {
        super.onInit()

        // Sequential in one coroutine: the banner flag is set before the first prompts load, so
        // the first state holding prompts already carries it.
        viewModelScope.launch(dispatcherIo) {
            checkBanner()
            loadPrompts(clearSelection = false)
        }
    }

    data class PromptsViewState(
        val promptsTreeResult: PromptsTreeResult? = null,
        val selectedCategoryId: Long? = null,
        val dalteVelVisible: Boolean = false,
        val scrollTop: ConsumableValue<Boolean> = ConsumableValue(false),
    ) : BaseViewModel.ViewState {

        val categoryItems: List<CategoryItem>
        val promptItems: List<ListItem>

        /**
         * Runs on every copy, so categoryItems and promptItems always match the current tree,
         * selection and banner flag.
         */
        init {
            val categories = promptsTreeResult?.promptsTree?.categories

            this.categoryItems = if (categories == null) {
                listOf()
            } else {
                // Each category gets the ids of the favorites category's prompts, or an empty list
                // when that category is absent.
                categories.mapNotNull { category ->
                    toCategoryItem(
                        category = category,
                        isSelected = selectedCategoryId != null &&
                                selectedCategoryId == category.id,
                        promptsFromFavorites = categories
                            // -2 is the id of the favorites category
                            .firstOrNull { it.id == -2L }
                            ?.prompts
                            ?.map { it.id }
                            ?: emptyList(),
                    )
                }
            }

            // The banner row comes first: with the banner visible and a selected category of 3
            // items, the list has 4 rows; with no selected category it holds only the banner.
            this.promptItems = if (dalteVelVisible) {
                listOf(DalteVelItem()) + (findSelectedCategory()?.items ?: emptyList())
            } else {
                findSelectedCategory()?.items ?: emptyList()
            }
        }

        /**
         * Returns null when nothing is selected or the selected id is not among the current
         * categories.
         */
        fun findSelectedCategory(): CategoryItem? = categoryItems.firstOrNull {
            it.id == selectedCategoryId
        }
    }

    sealed class PromptsViewAction : BaseViewModel.Action {

        data class ScrollToCategoryAction(
            val position: Int,
            val id: Long,
            val scrollSpeed: Float,
        ) : PromptsViewAction()

        data class NavigateToChatAction(val prompt: Prompt) : PromptsViewAction()
    }

    // region - Business logic

    private suspend fun checkBanner() {
        val dalteVelElementVisibility = checkDalteVelRequiredUseCase()
        // scrollTop is true only when the banner goes from hidden to visible: old false and new
        // true gives true, while old true and new true gives false.
        updateState {
            val oldState = this
            oldState.copy(
                dalteVelVisible = dalteVelElementVisibility,
                scrollTop = ConsumableValue(dalteVelElementVisibility && !oldState.dalteVelVisible),
            )
        }
    }

    suspend fun loadPrompts(clearSelection: Boolean = false) {
        val result = loadPromptsUseCase()
        val categories = result.promptsTree.categories
        val categoryIds = categories.map { it.id }

        updateState {
            val state = this
            // The selection is kept only if it still exists in the new tree and clearing was not
            // asked for. Otherwise the first category is used: selected 5 with ids [1, 2] becomes
            // 1, and an empty tree gives null.
            val selectedCategoryId = state.selectedCategoryId
                .takeUnless {
                    clearSelection || state.selectedCategoryId !in categoryIds
                }

            state.copy(
                promptsTreeResult = result,
                selectedCategoryId = selectedCategoryId ?: categoryIds.firstOrNull(),
            )
        }
    }

    fun onCategorySelected(categoryId: Long) = viewModelScope.launch(dispatcherIo) {
        // The selection is set before state.value is read, so analytics gets the newly selected
        // category's name.
        setSelectedCategory(categoryId)
        state.value.findSelectedCategory()?.analyticsName?.let {
            analyticsAdapter.trackCategoryClick(analyticsName = it)
        }

    }

    fun onFavoriteClicked(item: PromptItem) {
        viewModelScope.launch(dispatcherIo) {
            // The current isFavorite flag picks between add and remove, so a click flips the
            // state.
            if (!item.isFavorite) {
                addToFavoritesUseCase.addFavorite(item.prompt.id)
                analyticsAdapter.addPromptToFavorites(item.prompt.analyticsName)
            } else {
                removeFromFavoritesUseCase.removeFavorite(item.prompt.id)
                analyticsAdapter.removePromptFromFavorites(item.prompt.analyticsName)
            }
            // The reload refreshes favorite flags and the favorites category while keeping the
            // current selection.
            loadPrompts(clearSelection = false)
        }
    }

    fun onPromptClicked(item: PromptItem) {
        viewModelScope.launch(dispatcherIo) {
            analyticsAdapter.trackPromptTap(
                analyticsName = item.prompt.analyticsName,
                categoryAnalyticsName = state.value.findSelectedCategory()?.analyticsName ?: ""
            )
            sendAction(PromptsViewAction.NavigateToChatAction(item.prompt))
        }
    }

    // endregion

    // region - View Events

    fun setSelectedCategory(categoryId: Long) {
        // Asks for a scroll to the top on every selection, even when the same category is picked
        // again.
        updateState {
            copy(
                selectedCategoryId = categoryId,
                scrollTop = ConsumableValue(true),
            )
        }
    }

    // endregion
}
