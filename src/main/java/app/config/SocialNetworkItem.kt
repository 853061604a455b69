/*
 * Pairs each social network with its title resource and page address.
 */
package app.config

import androidx.annotation.StringRes
import app.res2.R

/** The app's social network pages linked from settings. */
enum class SocialNetworkItem(@StringRes val title: Int, val url: String) {
    TELEGRAM(R.string.social_telegram, "https://t.me/ExampleChannel"),
    INSTAGRAM(R.string.social_instagram, "https://instagram.example/chat_app"),
    TIKTOK(R.string.social_tiktok, "https://tiktok.example/chat_app"),
    X(R.string.social_x, "https://x.example/chat_app");

    companion object {
        /**
         * Returns the constants in declaration order.
         */
        fun all(): List<SocialNetworkItem> = entries
    }
}
