/*
 * Holds one text value in a StateFlow that starts empty, and setText and clear replace it, so
 * collectors of getText see each new value.
 */
package app.textstate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class TextStateHolder : TextState {
    private val mutableText = MutableStateFlow("")
    private val text : Flow<String> = mutableText

    override fun getText(): Flow<String> = text

    override fun clear() {
        mutableText.value = ""
    }

    fun setText(string: String) {
        mutableText.value = string
    }
}
