package features

/** Features that remote config (or a fixed rule) switches on and off; see [FeatureCheckerImpl]. */
enum class FeatureFlag {
    WEB_VERSION,
    YOUTUBE_SUMMARY,
    WIDGET,
    DOC_MASTER,
    URL_MASTER,
    IMAGE_GENERATION,
    ANSWER_VISUALIZATION,
    WEB_SEARCH,
    IMAGE_PRO_SETTINGS,
    DEEP_SEEK,
    IMAGE_UPLOAD,
}
