/*
 * Lists the What's New cards as enum constants. Each constant bundles a FeatureFlag, an analytics
 * name, and Android string and drawable resource ids. The resource annotations let lint check that
 * title, subtitle and button are string ids and that iconRes is a drawable id. The order of
 * declaration sets each constant's ordinal and the order in which entries are listed.
 */
package whatsnew

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res2.R
import features.FeatureFlag

/** A What's New entry: the feature it opens (shown while that feature is on), its texts and art. */
enum class WhatsNewItem(
    val feature: FeatureFlag,
    val analyticsName: String,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val buttonText: Int,
    @DrawableRes val iconRes: Int?,
    val animation: String? = null,
) {
    /**
     * Each entry passes its six values by position and leaves animation at its null default, so no
     * card here has an animation. iconRes is nullable, yet every entry gives a drawable.
     */
    IMAGE_UPLOAD(FeatureFlag.IMAGE_UPLOAD, "image_upload", R.string.whats_new_image_upload_title, R.string.whats_new_image_upload_subtitle, R.string.whats_new_image_upload_button, R.drawable.img_whats_new_image_upload),
    DOC_MASTER(FeatureFlag.DOC_MASTER, "doc_master", R.string.whats_new_doc_master_title, R.string.whats_new_doc_master_subtitle, R.string.whats_new_doc_master_button, R.drawable.img_whats_new_doc_master),
    YOUTUBE_SUMMARY(FeatureFlag.YOUTUBE_SUMMARY, "youtube_summary", R.string.whats_new_youtube_summary_title, R.string.whats_new_youtube_summary_subtitle, R.string.whats_new_youtube_summary_button, R.drawable.img_whats_new_youtube_summary),
    URL_MASTER(FeatureFlag.URL_MASTER, "url_master", R.string.whats_new_url_master_title, R.string.whats_new_url_master_subtitle, R.string.whats_new_url_master_button, R.drawable.img_whats_new_url_master),
    /**
     * The constant is WIDGETS but its flag is FeatureFlag.WIDGET. Here, as in every entry,
     * analyticsName is the constant's name in lower case.
     */
    WIDGETS(FeatureFlag.WIDGET, "widgets", R.string.whats_new_widgets_title, R.string.whats_new_widgets_subtitle, R.string.whats_new_widgets_button, R.drawable.img_whats_new_widgets),
    IMAGE_GENERATION(FeatureFlag.IMAGE_GENERATION, "image_generation", R.string.whats_new_image_generation_title, R.string.whats_new_image_generation_subtitle, R.string.whats_new_image_generation_button, R.drawable.img_whats_new_image_generation),
    WEB_SEARCH(FeatureFlag.WEB_SEARCH, "web_search", R.string.whats_new_web_search_title, R.string.whats_new_web_search_subtitle, R.string.whats_new_web_search_button, R.drawable.img_whats_new_web_search),
    IMAGE_PRO_SETTINGS(FeatureFlag.IMAGE_PRO_SETTINGS, "image_pro_settings", R.string.whats_new_image_pro_settings_title, R.string.whats_new_image_pro_settings_subtitle, R.string.whats_new_image_pro_settings_button, R.drawable.img_whats_new_image_pro_settings),
    WEB_VERSION(FeatureFlag.WEB_VERSION, "web_version", R.string.whats_new_web_version_title, R.string.whats_new_web_version_subtitle, R.string.whats_new_web_version_button, R.drawable.img_whats_new_web_version);
}
