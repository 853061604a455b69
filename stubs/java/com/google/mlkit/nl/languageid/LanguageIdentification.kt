// Stand-in for ML Kit's language identification (com.google.mlkit.nl.languageid): its native model
// doesn't run here. It names the language by the script most of the text's letters are written in;
// "und" when there are no letters or the script is not one it knows.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

interface LanguageIdentifier {
    fun identifyLanguage(text: String): Task<String>
}

object LanguageIdentification {
    /**
     * All Latin-script text is named English and all Cyrillic text Russian, where ML Kit's model
     * tells apart languages that share a script.
     */
    private val languages = mapOf(
        Character.UnicodeScript.LATIN to "en", Character.UnicodeScript.CYRILLIC to "ru",
        Character.UnicodeScript.HAN to "zh", Character.UnicodeScript.HIRAGANA to "ja",
        Character.UnicodeScript.KATAKANA to "ja", Character.UnicodeScript.HANGUL to "ko",
        Character.UnicodeScript.ARABIC to "ar", Character.UnicodeScript.GREEK to "el",
    )

    @JvmStatic
    fun getClient(): LanguageIdentifier = object : LanguageIdentifier {
        override fun identifyLanguage(text: String): Task<String> {
            val script = text.codePoints().filter(Character::isLetter).toArray()
                .groupBy { Character.UnicodeScript.of(it) }.maxByOrNull { it.value.size }?.key
            return Tasks.forResult(languages[script] ?: "und")
        }
    }
}
