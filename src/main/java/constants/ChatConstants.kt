/*
 * Integer view-type ids for the dashboard list adapters. Each value must stay distinct, because an
 * adapter tells holder kinds apart only by view type.
 */
package constants

object ChatConstants {
    /** View types of the dashboard lists and their nested lists. */
    object ViewTypes {
        const val PREMIUM_BANNER = 1
        const val DASHBOARD_HEADER = 2
        const val FEATURE_HEADER = 3
        const val CATEGORY_HEADER = 4
        const val ACTION = 5
        const val SUGGESTION_LIST = 6
        const val FEATURE_LIST = 7
        const val POPULAR_LIST = 8
        const val PREMIUM_LIST = 9
        const val NORMAL = 10
        const val DOUBLE = 11
        const val PREMIUM = 12
    }
}
