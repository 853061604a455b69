package analytics

/** Reports failed billing backend requests. */
fun interface Analytics {
    fun logError(endpoint: String, code: Int?, message: String)
}
