package whatsnew

import features.FeatureFlag
import com.cyridex.chat.R

/** The items What's New can show, in screen order; each names the feature it opens. */
enum class WhatsNewItem(
    val feature: FeatureFlag,
    val analyticsName: String,
    val title: Int,
    val subtitle: Int,
    val buttonText: Int = R.string.whats_new_try,
    val iconRes: Int? = R.drawable.whats_new_icon,
    val animation: String? = null,
) {
    IMAGE_UPLOAD(FeatureFlag.IMAGE_UPLOAD, "image_upload", R.string.whats_new_image_upload, R.string.whats_new_image_upload_text),
    DOC_MASTER(FeatureFlag.DOC_MASTER, "doc_master", R.string.whats_new_doc_master, R.string.whats_new_doc_master_text),
    YOUTUBE_SUMMARY(FeatureFlag.YOUTUBE_SUMMARY, "youtube_summary", R.string.whats_new_youtube, R.string.whats_new_youtube_text),
    URL_MASTER(FeatureFlag.URL_MASTER, "url_master", R.string.whats_new_url_master, R.string.whats_new_url_master_text),
    WIDGETS(FeatureFlag.WIDGET, "widgets", R.string.whats_new_widgets, R.string.whats_new_widgets_text),
    IMAGE_GENERATION(FeatureFlag.IMAGE_GENERATION, "image_generation", R.string.whats_new_image_generation, R.string.whats_new_image_generation_text),
    WEB_SEARCH(FeatureFlag.WEB_SEARCH, "web_search", R.string.whats_new_web_search, R.string.whats_new_web_search_text),
    IMAGE_PRO_SETTINGS(FeatureFlag.IMAGE_PRO_SETTINGS, "image_pro_settings", R.string.whats_new_pro_image, R.string.whats_new_pro_image_text),
    WEB_VERSION(FeatureFlag.WEB_VERSION, "web_version", R.string.whats_new_web_version, R.string.whats_new_web_version_text),
}
