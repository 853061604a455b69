/*
 * A new tab needs a string resource, a Lottie file of that name in the assets and an analytics
 * name; declaration order sets the order of entries.
 */
package tabs

import com.cyridex.feature_main_screen.R

/** The main screen's bottom tabs, in menu order: title, Lottie asset and analytics name. */
enum class MainTab(val title: Int, val animation: String, val analyticsName: String) {
    DASHBOARD(R.string.main_tab_dashboard, "tab_dashboard.json", "dashboard"),
    PROMPTS(R.string.main_tab_prompts, "tab_prompts.json", "prompts"),
    HISTORY(R.string.main_tab_history, "tab_history.json", "history"),
}
