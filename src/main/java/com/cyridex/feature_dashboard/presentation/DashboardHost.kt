/*
 * Callbacks the dashboard calls when an item is tapped. It passes the chosen prompt, query, photo
 * prompt or feature flag, and the host decides what opens.
 */
package com.cyridex.feature_dashboard.presentation

import com.cyridex.lib_prompts.model.Prompt
import features.FeatureFlag

/** The screen hosting the dashboard tab: what the dashboard's taps open. */
interface DashboardHost {
    fun onBannerSelected()
    fun onPromptSelected(prompt: Prompt)
    fun onQuerySelected(query: String)
    fun onPhotoPromptSelected(photoPrompt: Prompt)
    fun onControllableFeatureSelected(controllableFeature: FeatureFlag)
    fun onAllFeaturesSelected()
    fun onSurveySelected()
}
