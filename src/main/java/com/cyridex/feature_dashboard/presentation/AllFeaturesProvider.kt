/*
 * Builds the ordered list of feature cards for the dashboard. It combines the premium features
 * whose feature flags are on with up to two cards backed by custom action prompts. The
 * subscription check decides whether premium cards carry a pro label, while the prompt-backed
 * cards never do. The result puts the image generation card first, then premium features in enum
 * order, then the photo summary card.
 */
package com.cyridex.feature_dashboard.presentation

import dashboard.R
import com.cyridex.lib_prompts.model.CustomAction
import com.cyridex.lib_prompts.model.Prompt
import dashboard.list.PremiumFeature
import features.FeatureFlag
import features.FeatureSwitcher
import prompts.GetCustomActionPromptsUseCase
import subscription.CheckHasSubscriptionUseCase

class AllFeaturesProvider(
    private val featureSwitcher: FeatureSwitcher,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val getCustomActionPromptsUseCase: GetCustomActionPromptsUseCase,
) {
    /**
     * Awaits the subscription check and the prompt lookup one after the other. If no premium flag
     * is enabled and neither prompt is present, the result is an empty list.
     */
    suspend fun getAllFeatures(): List<FeatureItem> {
        val hasSubscription = checkHasSubscriptionUseCase()
        // Filtering keeps the declaration order of PremiumFeature.entries, so the premium block
        // follows enum order.
        val availablePremiumFeatures = PremiumFeature.entries.filter {
            featureSwitcher.isEnabled(it.featureFlag)
        }

        // The label depends only on the subscription. For example, hasSubscription false gives
        // showProLabel true on every premium card.
        val premiumFeaturesList = availablePremiumFeatures.map { feature ->
            FeatureItem.ProFeatureItem(
                premiumFeatureItem = feature,
                showProLabel = !hasSubscription,
            )
        }

        // Add image generation if it exists and is enabled
        val customPrompts: Map<CustomAction, Prompt> = getCustomActionPromptsUseCase()
        val imagePrompt = customPrompts[CustomAction.IMAGE_GENERATION]
        // This card needs both the prompt and its flag. A present prompt with IMAGE_GENERATION
        // switched off yields no card.
        val imageList = if (imagePrompt != null && featureSwitcher.isEnabled(FeatureFlag.IMAGE_GENERATION)) {
            listOf(
                FeatureItem.StandardFeatureItem(
                    prompt = imagePrompt,
                    backgroundResVertical = R.drawable.bg_feature_vertical,
                    backgroundResHorizontal = R.drawable.bg_feature_horizontal,
                    analyticsName = "image_generation",
                    showProLabel = false,
                ),
            )
        } else {
            emptyList()
        }

        // Add summary by photo if it exists
        val summaryPrompt = customPrompts[CustomAction.MAKE_SUMMARY_BY_PHOTO]
        // Unlike the image card, this card checks no feature flag, so the prompt's presence alone
        // decides it.
        val summaryList = if (summaryPrompt != null) {
            listOf(
                FeatureItem.StandardFeatureItem(
                    prompt = summaryPrompt,
                    backgroundResVertical = R.drawable.bg_feature_vertical,
                    backgroundResHorizontal = R.drawable.bg_feature_horizontal,
                    analyticsName = "summary_ocr",
                    showProLabel = false,
                ),
            )
        } else {
            emptyList()
        }

        // Concatenation fixes the display order. With the image prompt present and enabled, two
        // enabled premium features and the summary prompt present, the result has four items:
        // image, premium, premium, summary.
        return imageList + premiumFeaturesList + summaryList
    }
}
