package com.cyridex.feature_dashboard.presentation

import com.cyridex.lib_prompts.model.Prompt
import dashboard.list.PopularListItem
import dashboard.list.PremiumListItemWrapper

/**
 * Sealed class đại diện cho các mục trên màn hình dashboard.
 * Mỗi trường hợp của sealed class được định danh bằng thuộc tính `itemId`.
 */
sealed class DashboardItem(val itemId: String) {
    /**
     * Trường hợp cho danh sách các gợi ý.
     *
     * @param id Định danh của danh sách.
     * @param suggestions Danh sách các mục gợi ý.
     */
    data class SuggestionList(
        val id: String = "suggestions", // Đặt tên `id` với giá trị mặc định
        val suggestions: List<SuggestionItem>,
    ) : DashboardItem(id) // Truyền giá trị `id` làm định danh

    /**
     * Trường hợp cho header category.
     *
     * @param text Tên của category.
     * @param isFirst Xác định liệu đây có phải là header đầu tiên hay không.
     */
    data class CategoryHeaderItem(
        val text: String,
        val isFirst: Boolean,
    ) : DashboardItem(text) // Truyền `text` làm định danh

    /**
     * Trường hợp đại diện cho một prompt hành động.
     *
     * @param prompt Đối tượng prompt chứa dữ liệu cụ thể.
     */
    data class ActionPromptItem(
        val prompt: Prompt,
    ) : DashboardItem(prompt.id) // Truyền `id` của prompt làm định danh

    /**
     * Trường hợp cho item banner premium.
     *
     * @param id Định danh cho item banner.
     */
    data class DalteVelItem(
        val id: String = "premium_banner", // Đặt tên `id` với giá trị mặc định
    ) : DashboardItem(id) // Truyền `id` làm định danh

    /**
     * Trường hợp cho danh sách các item premium.
     *
     * @param id Định danh của danh sách.
     * @param premiumItems Danh sách các item premium.
     */
    data class PremiumList(
        val id: String = "premium_items", // Đặt tên `id` với giá trị mặc định
        val premiumItems: List<PremiumListItemWrapper>,
    ) : DashboardItem(id) // Truyền `id` làm định danh

    /**
     * Trường hợp cho header của phần tính năng.
     *
     * @param text Nội dung của header.
     * @param textRes Resource của nội dung, dùng khi không có `text`.
     */
    data class DashboardFeatureHeaderItem(
        val text: String? = null,
        val textRes: Int? = null,
    ) : DashboardItem(text ?: textRes.toString())

    /**
     * The itemId falls back to textRes.toString(), so with both values null it becomes the string
     * "null", and two such headers share one id. A given text and a given resource each yield a
     * stable id, but text always wins over textRes.
     */
    data class DashboardHeaderItem(
        val text: String? = null,
        val textRes: Int? = null,
    ) : DashboardItem(text ?: textRes.toString())

    /**
     * Trường hợp cho danh sách các tính năng (items).
     *
     * @param id Định danh của danh sách.
     * @param featureItems Danh sách các mục tính năng.
     */
    data class FeatureList(
        val id: String = "premium_items", // Đặt tên `id` với giá trị mặc định
        val featureItems: List<FeatureItem>,
    ) : DashboardItem(id) // Truyền `id` làm định danh

    /**
     * Trường hợp cho danh sách các item popular.
     *
     * @param id Định danh của danh sách.
     * @param popular Danh sách các mục popular.
     */
    data class PopularList(
        val id: String = "popular", // Đặt tên `id` với giá trị mặc định
        val popular: List<PopularListItem>,
    ) : DashboardItem(id) // Truyền `id` làm định danh
}
