/*
 * Holds the analytics event names for settings actions, each prefixed with settings_ and ending in
 * _tap for taps or in _on and _off for the haptic toggle, plus shared property keys and values.
 */
package app.settings.analytics;

public final class SettingsEvents {
    public static final String HAPTIC_ON_EVENT = "settings_haptic_on";
    public static final String HAPTIC_OFF_EVENT = "settings_haptic_off";
    public static final String SOCIAL_MEDIA_TAP_EVENT = "settings_social_media_tap";
    public static final String FOLLOW_UP_TAP_EVENT = "settings_follow_up_tap";
    public static final String COMPARE_MODELS_TAP_EVENT = "settings_compare_models_tap";
    public static final String MANAGE_SUBSCRIPTION_TAP_EVENT = "settings_manage_subscription_tap";
    public static final String PINNED_TAP_EVENT = "settings_pinned_tap";
    public static final String SHARE_TAP_EVENT = "settings_share_tap";
    public static final String LOGIN_TAP_EVENT = "settings_login_tap";
    public static final String PROFILE_TAP_EVENT = "settings_profile_tap";
    public static final String HOW_TO_DELETE_TAP_EVENT = "settings_how_to_delete_tap";

    /**
     * Property keys and the on and off string values used alongside the event names above.
     */
    public static final String TYPE_KEY = "type";
    public static final String STATE_KEY = "state";
    public static final String ON_VALUE = "on";
    public static final String OFF_VALUE = "off";
}
