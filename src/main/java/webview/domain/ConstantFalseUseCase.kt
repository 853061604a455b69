package webview.domain

import storage.KeyValueStorage

class ConstantFalseUseCase(
    private val keyValueStorage: KeyValueStorage,
) : BooleanUseCase {
    /**
     * Always returns false.
     */
    override fun invoke(): Boolean = false
}
