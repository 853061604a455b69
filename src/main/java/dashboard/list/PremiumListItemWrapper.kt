/*
 * Pairs a PremiumItem with its background choice for one row.
 */
package dashboard.list

data class PremiumListItemWrapper(
    val premiumListItem: PremiumItem,
    val useNewBackground: Boolean,
)
