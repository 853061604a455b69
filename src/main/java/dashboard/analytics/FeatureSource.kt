package dashboard.analytics

/** Where a feature was tapped, as sent with feature_main_screen_tap. */
enum class FeatureSource(val analyticsValue: String) {
    MAIN_SCREEN("main_screen"),
    SEE_ALL_FEATURES("see_all_features"),
}
