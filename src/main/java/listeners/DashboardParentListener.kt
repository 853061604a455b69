package listeners

import com.cyridex.lib_prompts.model.Prompt
import features.FeatureFlag

/** Implemented by the screen that hosts the dashboard tab: what the dashboard's taps open. */
interface DashboardParentListener {
    fun openChat(isVoice: Boolean = false, isAttachedFile: Boolean = false)
    fun openQuery(query: String)
    fun openPrompt(prompt: Prompt)
    fun openSummaryPrompt(prompt: Prompt)
    fun openTextRecognition()
    fun openPremiumFeature(controllableFeature: FeatureFlag)
    fun showAllFeatures()
    fun onBannerClicked()
}
