/*
 * Declares suspend token operations; countTokens and truncate forward to getTokensNumber and cut,
 * so implementers write only the four abstract ones.
 */
package tokens

import androidx.lifecycle.DefaultLifecycleObserver

/** Counts and cuts text in model tokens; it loads its encoding when observed onCreate. */
interface Tokenizer : DefaultLifecycleObserver {
    suspend fun cut(text: String, maxTokens: Int): String
    suspend fun encode(text: String): List<Int>
    suspend fun decode(tokens: List<Int>): String
    suspend fun getTokensNumber(text: String): Int

    suspend fun countTokens(text: String): Int = getTokensNumber(text)
    suspend fun truncate(text: String, maxTokens: Int): String = cut(text, maxTokens)
}
