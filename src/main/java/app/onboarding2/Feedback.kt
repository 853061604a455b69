/*
 * Holds the title and body text shown in one feedback row.
 */
package app.onboarding2

data class Feedback(
    val title: String,
    val content: String,
)
