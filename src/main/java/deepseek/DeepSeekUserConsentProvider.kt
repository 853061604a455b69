package deepseek

/** Whether the user consents to DeepSeek processing their messages; asks once when not yet granted. */
interface DeepSeekUserConsentProvider {
    suspend fun checkConsent(): Boolean
}
