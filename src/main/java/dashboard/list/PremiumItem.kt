package dashboard.list

import dashboard.R
import features.FeatureFlag

/** The premium features of the dashboard's premium list (old design), each behind its flag. */
enum class PremiumItem(
    val featureFlag: FeatureFlag,
    val analyticsName: String,
    val title: String,
    val subtitle: String,
    val backgroundRes: Int?,
    val newBackgroundRes: Int?,
) {
    IMAGE_UPLOAD(FeatureFlag.IMAGE_UPLOAD, "image_upload", "Ask about an image", "Upload a picture and chat about it", R.drawable.bg_premium, R.drawable.bg_premium_new),
    WEB_SEARCH(FeatureFlag.WEB_SEARCH, "web_search", "Web search", "Answers with fresh results from the web", R.drawable.bg_premium, R.drawable.bg_premium_new),
    YOUTUBE_SUMMARY(FeatureFlag.YOUTUBE_SUMMARY, "youtube_summary", "YouTube summary", "The gist of a video", R.drawable.bg_premium, R.drawable.bg_premium_new),
    URL_MASTER(FeatureFlag.URL_MASTER, "url_master", "Web page summary", "The gist of a page by its link", R.drawable.bg_premium, R.drawable.bg_premium_new),
    DOC_MASTER(FeatureFlag.DOC_MASTER, "doc_master", "Document summary", "Chat about a PDF or text file", R.drawable.bg_premium, R.drawable.bg_premium_new),
    IMAGE_PRO_SETTINGS(FeatureFlag.IMAGE_PRO_SETTINGS, "image_pro_settings", "Pro images", "Image generation with pro settings", R.drawable.bg_premium, R.drawable.bg_premium_new),
}

/** The premium features offered among the top features and on All features. */
enum class PremiumFeature(
    val featureFlag: FeatureFlag,
    val analyticsName: String,
    val title: String,
    val subtitle: String,
    val backgroundResVertical: Int,
    val backgroundResHorizontal: Int,
) {
    IMAGE_UPLOAD(FeatureFlag.IMAGE_UPLOAD, "image_upload", "Ask about an image", "Upload a picture and chat about it", R.drawable.bg_feature_vertical, R.drawable.bg_feature_horizontal),
    WEB_SEARCH(FeatureFlag.WEB_SEARCH, "web_search", "Web search", "Answers with fresh results from the web", R.drawable.bg_feature_vertical, R.drawable.bg_feature_horizontal),
    YOUTUBE_SUMMARY(FeatureFlag.YOUTUBE_SUMMARY, "youtube_summary", "YouTube summary", "The gist of a video", R.drawable.bg_feature_vertical, R.drawable.bg_feature_horizontal),
    URL_MASTER(FeatureFlag.URL_MASTER, "url_master", "Web page summary", "The gist of a page by its link", R.drawable.bg_feature_vertical, R.drawable.bg_feature_horizontal),
    DOC_MASTER(FeatureFlag.DOC_MASTER, "doc_master", "Document summary", "Chat about a PDF or text file", R.drawable.bg_feature_vertical, R.drawable.bg_feature_horizontal),
    IMAGE_PRO_SETTINGS(FeatureFlag.IMAGE_PRO_SETTINGS, "image_pro_settings", "Pro images", "Image generation with pro settings", R.drawable.bg_feature_vertical, R.drawable.bg_feature_horizontal),
}
