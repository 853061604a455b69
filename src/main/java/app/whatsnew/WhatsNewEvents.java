package app.whatsnew;

import org.jetbrains.annotations.NotNull;

/**
 * Event names and parameter key for the What's New screen.
 */
public final class WhatsNewEvents {

    /** Sent when the screen is shown. */
    @NotNull
    public static final String SHOW_EVENT = "whats_new_show";

    /** Sent when the button is tapped. */
    @NotNull
    public static final String BUTTON_TAP_EVENT = "whats_new_button_tap";

    /** Parameter key holding the feature. */
    @NotNull
    public static final String FEATURE_KEY = "feature";
}
