/*
 * Holds string constants and a debug flag as static fields; the flag is set once in the static
 * initializer and read through isDebugMode.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

public final class AppConstants {

    public static final boolean debugMode;

    @NotNull
    public static final String supportUrl = "https://vendor.example/android/support/";

    @NotNull
    public static final String telegramUrl = "https://t.me/+INVITE_CODE";

    @NotNull
    public static final String deleteAccountUrl = "http://app.example/deleteaccount";

    @NotNull
    public static final String oneLinkUrl = "https://links.app.example/ONELINK_ID/LINK_ID";

    @NotNull
    public static final String devNameKey = "devname";

    @NotNull
    public static final String osVersionKey = "osver";

    @NotNull
    public static final String appVersionKey = "appver";

    @NotNull
    public static final String isFreeKey = "isfree";

    static {
        // Because it is assigned here and not at the declaration, debugMode is not a compile-time
        // constant, so code in other classes reads the field instead of inlining false.
        debugMode = false;
    }

    public static final boolean isDebugMode() {
        return debugMode;
    }
}
