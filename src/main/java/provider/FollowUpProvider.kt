/*
 * Declares the follow-up titles and a text builder that takes a subject and a number.
 */
package provider

/** The follow-up questions' title and the prompt that asks for them. */
interface FollowUpProvider {
    fun getFollowUpTitles(): List<String>
    fun buildFollowUpText(subjectText: String, number: Int): String
}
