package features

interface FeatureSwitcher {
    fun isEnabled(feature: FeatureFlag): Boolean
    fun isFeatureEnabled(feature: FeatureFlag): Boolean = isEnabled(feature)
}
