/*
 * A synchronous flag, read by calling the use case like a function.
 */
package banner

/** Whether the banner's debug info (id, load time) is shown. */
interface CheckBannerInfoRequiredUseCase {
    operator fun invoke(): Boolean
}
