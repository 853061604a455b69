package auth.domain

/** The signed-in user's email (empty: signed out). */
interface GetProfileEmailUseCase {
    operator fun invoke(): String
}
