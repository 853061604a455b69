/*
 * Declares the contract that yields the onboarding variant number from configuration.
 */
package app.config1

/** The onboarding variant that remote config picks. */
interface GetOnboardingVariantUseCase {
    operator fun invoke(): Int
}
