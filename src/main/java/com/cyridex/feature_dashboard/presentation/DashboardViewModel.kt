/*
 * Builds the dashboard's screen state and turns user taps into analytics events and one-off
 * navigation actions. On init, a coroutine on the injected IO dispatcher first resolves premium
 * banner visibility and then loads prompts, assembling one flat list of dashboard items whose
 * sections depend on the config's design flag. The view reads the state's displayItems, which adds
 * the banner on top of the stored items. Tap handlers log an analytics event first and then emit
 * an Action, and the prompt-based ones go through navigateToPrompt so the photo-summary prompt
 * gets its own action.
 */
package com.cyridex.feature_dashboard.presentation

import dashboard.analytics.DashboardAnalyticsAdapter
import dashboard.analytics.FeatureSource
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import com.cyridex.lib_prompts.model.CustomAction
import com.cyridex.lib_prompts.model.Prompt
import config.ConfigAdapter
import features.FeatureFlag
import features.FeatureSwitcher
import dashboard.list.PopularListItem
import dashboard.list.PremiumItem
import dashboard.list.PremiumListItemWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import premium.CheckPremiumBannerRequiredUseCase
import prompts.LoadActionPromptsUseCase
import resources.R
import app.utils.ConsumableValue

class DashboardViewModel(
    private val analyticsAdapter: DashboardAnalyticsAdapter,
    private val configAdapter: ConfigAdapter,
    private val loadActionPromptsUseCase: LoadActionPromptsUseCase,
    private val checkDalteVelRequiredUseCase: CheckPremiumBannerRequiredUseCase,
    private val allFeaturesProvider: AllFeaturesProvider,
    private val dispatcherIo: CoroutineDispatcher,
    private val featureSwitcher: FeatureSwitcher,
) : BaseViewModel<
    DashboardViewModel.DashboardViewState,
    DashboardViewModel.Action,
>() {

    /**
     * Items are private, so views can read the list only through displayItems, which always
     * reflects the current banner flag.
     */
    data class DashboardViewState(
        private val items: List<DashboardItem> = emptyList(),
        val dalteVelVisible: Boolean = false,
        val voiceInput: String? = null,
        val scrollTop: ConsumableValue<Boolean> =
            ConsumableValue.take(value = false),
    ) : BaseViewModel.ViewState {
        /**
         * The premium banner is prepended only when visible, so the list a view adapter sees
         * shifts by one item whenever dalteVelVisible changes.
         */
        val displayItems = if (dalteVelVisible) {
            listOf(DashboardItem.DalteVelItem()) + items
        } else {
            items
        }
    }

    /**
     * One-off events emitted through sendAction for the view to handle, as opposed to persistent
     * state in DashboardViewState.
     */
    sealed class Action : BaseViewModel.Action {

        data object RecognizeTextAction : Action()

        data class NavigateToQueryChatAction(val query: String) : Action()

        data class NavigateToPromptChatAction(val prompt: Prompt) : Action()

        data class GetSummaryByPhotoAction(val photoPrompt: Prompt) : Action()

        data object ShowAllFeaturesAction : Action()

        data class OpenPremiumFeatureAction(val controllableFeature: FeatureFlag) : Action()
    }

    override fun getInitialState(): DashboardViewState = DashboardViewState()

    override fun onInit() {
        super.onInit()

        // checkBanner runs to completion before loadPrompts starts, so the banner flag is set
        // before the item list is filled.
        viewModelScope.launch(dispatcherIo) {
            checkBanner()
            loadPrompts()
        }
    }

    private suspend fun checkBanner() {
        val dalteVelVisible = checkDalteVelRequiredUseCase()
        // scrollTop is true only when the banner goes from hidden to visible: old false and new
        // true gives true, while old true and new true gives false. The list therefore scrolls up
        // just when a new row appears on top.
        updateState { val oldState = this
            oldState.copy(
                dalteVelVisible = dalteVelVisible,
                scrollTop = ConsumableValue.take(
                    value = dalteVelVisible && !oldState.dalteVelVisible,
                ),
            )
        }
    }

    /**
     * Header plus one feature list, used only as the top features section of the new design.
     */
    private suspend fun getFeatures(): List<DashboardItem> =
        listOf(
            DashboardItem.DashboardFeatureHeaderItem(
                textRes = R.string.feature_dashboard_top_features_header,
            ),
            DashboardItem.FeatureList(featureItems = allFeaturesProvider.getAllFeatures()),
        )

    private suspend fun loadPrompts() {
        val newDesign = configAdapter.isNewDesign()
        val prompts = loadActionPromptsUseCase()
        // Premium and suggested sections belong to the old design only
        val premium = mapPromptsToPremium().takeIf { !newDesign } ?: emptyList()
        val suggested = prompts.suggestedActionPrompts.toSuggestionItems().takeIf { !newDesign } ?: emptyList()
        val features = getFeatures()
        // New design: top features and popular prompts. Old design: premium and suggested
        // sections. For example, newDesign true yields topFeatures, popular, the features header,
        // then other.
        val topFeatures = when {
            newDesign -> features
            else -> emptyList()
        }
        val popular = mapPromptsToItems(
            prompts = prompts.popularPrompts,
        ).takeIf { newDesign } ?: emptyList()
        // The features header and the other action prompts come last and appear in both designs.
        val other = buildDashboardItems(prompts.otherActionPrompts)
        updateState {
            // The whole items list is replaced on each load rather than merged with earlier items.
            copy(
                items = premium +
                    suggested +
                    topFeatures +
                    popular +
                    listOf(
                        DashboardItem.DashboardHeaderItem(
                            textRes = R.string.feature_dashboard_features_header,
                        ),
                    ) +
                    other,
            )
        }
    }

    private fun mapPromptsToPremium(): List<DashboardItem> {
        // Only premium entries whose feature flag is enabled are kept, in enum declaration order.
        val premium = PremiumItem.entries.filter {
            featureSwitcher.isEnabled(it.featureFlag)
        }

        // Without enabled entries, the premium header is omitted as well.
        if (premium.isEmpty()) {
            return emptyList()
        }

        return listOf(
            DashboardItem.DashboardHeaderItem(
                textRes = R.string.feature_dashboard_premium_header,
            ),
            DashboardItem.PremiumList(
                premiumItems = premium.map {
                    // useNewBackground is read again for each wrapped item.
                    PremiumListItemWrapper(
                        premiumListItem = it,
                        useNewBackground = configAdapter.useNewBackground(),
                    )
                },
            ),
        )
    }

    fun onItemClicked(item: FeatureItem) {
        // The tap is tracked before the branch, so both feature kinds log the same event.
        analyticsAdapter.trackFeatureMainScreenTap(
            source = FeatureSource.MAIN_SCREEN,
            analyticsName = item.id,
        )
        when (item) {
            is FeatureItem.ProFeatureItem ->
                sendAction(Action.OpenPremiumFeatureAction(item.premiumFeatureItem.featureFlag))

            is FeatureItem.StandardFeatureItem ->
                navigateToPrompt(item.prompt)
        }
    }

    /**
     * Sends the prompt chat action directly, without the photo-summary check that navigateToPrompt
     * applies.
     */
    fun onFeatureClicked(item: DashboardItem.ActionPromptItem) {
        analyticsAdapter.trackActionablePromptTap(item.prompt.analyticsName)
        sendAction(Action.NavigateToPromptChatAction(item.prompt))
    }

    fun onPromptClicked(item: PopularListItem) {
        analyticsAdapter.trackPopularPromptsMainScreenTap(item.prompt.analyticsName)
        sendAction(Action.NavigateToPromptChatAction(item.prompt))
    }

    fun onPremiumFeatureClicked(item: PremiumItem) {
        analyticsAdapter.trackPremiumFeatureTap(item.analyticsName)
        sendAction(Action.OpenPremiumFeatureAction(item.featureFlag))
    }

    fun onShowAllFeaturesClicked() {
        sendAction(Action.ShowAllFeaturesAction)
    }

    /**
     * Logs two analytics events under the same prompt analytics name.
     */
    fun onPromptSelected(item: SuggestionItem) {
        with(item.prompt) {
            analyticsAdapter.trackGetHelpPromptsTap(analyticsName)
            analyticsAdapter.trackTaskPromptTap(analyticsName)
        }

        navigateToPrompt(item.prompt)
    }

    private fun navigateToPrompt(prompt: Prompt) {
        val id = prompt.id
        // Only the prompt whose id matches the photo-summary custom action gets
        // GetSummaryByPhotoAction. Every other prompt opens the prompt chat.
        if (id == CustomAction.MAKE_SUMMARY_BY_PHOTO.promptId) {
            sendAction(Action.GetSummaryByPhotoAction(prompt))
        } else {
            sendAction(Action.NavigateToPromptChatAction(prompt))
        }
    }

    private fun mapPromptsToItems(prompts: List<Prompt>): List<DashboardItem> {
        // The popular header is emitted even when prompts is empty, which leaves an empty
        // PopularList under it.
        return listOf(
            DashboardItem.DashboardHeaderItem(textRes = R.string.feature_dashboard_popular_prompts_header),
            DashboardItem.PopularList(
                popular = prompts.map {
                    createPopularItem(it)
                },
            ),
        )
    }
}
