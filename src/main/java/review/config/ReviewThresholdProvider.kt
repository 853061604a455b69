/*
 * Returns the long configured under the review-after-N-chats key.
 */
package review.config

import config2.ConfigKey
import config2.ConfigManager

public class ReviewThresholdProvider(
    private val configManager: ConfigManager,
) {

    public fun getReviewThreshold(): Long = configManager.getLong(ConfigKey.REVIEW_AFTER_N_CHATS)
}
