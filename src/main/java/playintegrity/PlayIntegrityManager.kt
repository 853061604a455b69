package playintegrity

/** Play Integrity: prepares the token provider, then has the web API judge a token; the verdict is stored. */
interface PlayIntegrityManager {
    suspend fun prepareIntegrityToken2()
    suspend fun isPlayIntegrityEnabled(): Boolean
    suspend fun requestIntegrityVerdict()
}
