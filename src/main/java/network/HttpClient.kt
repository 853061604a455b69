package network

/** Reads the text of a page at a URL. */
interface HttpClient {
    suspend fun get(url: String): String
}
