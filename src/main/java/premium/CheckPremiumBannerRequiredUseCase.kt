package premium

/** Whether the premium banner (DalteVel) is shown. */
interface CheckPremiumBannerRequiredUseCase {
    suspend operator fun invoke(): Boolean
}
