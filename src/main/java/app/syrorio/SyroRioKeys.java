/*
 * Holds string constants used as keys so that callers share one spelling for each. Five keys share
 * the same prefix and three are bare words.
 */
package app.syrorio;

import org.jetbrains.annotations.NotNull;

public final class SyroRioKeys {
    @NotNull

    public static final String linkErrorKey = "url_master_link_error";
    @NotNull
    public static final String textTruncatedKey = "url_master_text_truncated";
    @NotNull
    public static final String continueTapKey = "url_master_continue_tap";
    @NotNull
    public static final String urlClearKey = "url_master_url_clear";
    @NotNull
    public static final String loadedKey = "url_master_loaded";
    @NotNull
    public static final String errorKey = "error";
    @NotNull
    public static final String tokensKey = "tokens";
    @NotNull
    public static final String urlKey = "url";
}
