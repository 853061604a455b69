package auth.domain

/** The signed-in account's email; empty when signed out. */
interface GetProfileEmailUseCase {
    operator fun invoke(): String
}
