/*
 * Invoked like a function with no arguments, through operator invoke.
 */
package chat.action

/** Called when the onboarding is over. */
interface OnboardingCallback {
    operator fun invoke()
}
