/*
 * ProductCatalog value keeping subscription and in-app options as two separate lists.
 */
package app.action

data class InjectData(
    val subscriptions: List<ProductOption>,
    val inapps: List<ProductOption>,
) : ProductCatalog
