package webview.domain

import app.datastore.KeyValueStorage

class ConstantFalseUseCase(
    private val keyValueStorage: KeyValueStorage,
) : BooleanUseCase {
    /**
     * Always returns false.
     */
    override fun invoke(): Boolean = false
}
