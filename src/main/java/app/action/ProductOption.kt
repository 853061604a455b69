/*
 * Sealed product option with two data-class variants, plain and trial-bearing, so a when over them
 * can be exhaustive.
 */
package app.action

sealed interface ProductOption {
    val productId: String
    val duration: Int
    /**
     * Nullable, like ratedPrice; either may be absent independently of the other.
     */
    val durationRate: Float?
    val durationType: String
    val price: String
    val ratedPrice: String?

    data class Option(
        override val productId: String,
        override val duration: Int,
        override val durationType: String,
        override val price: String,
        override val ratedPrice: String?,
        override val durationRate: Float?,
    ) : ProductOption

    /**
     * Trial variant; trialDuration and trialDurationType are always set, even when trialAvailable
     * is false.
     */
    data class OptionWithTrial(
        override val productId: String,
        override val duration: Int,
        override val durationType: String,
        override val price: String,
        override val ratedPrice: String?,
        override val durationRate: Float?,
        val trialAvailable: Boolean,
        val trialDuration: Int,
        val trialDurationType: String,
    ) : ProductOption
}
