/*
 * Reports whether a user is logged in, as a Boolean.
 */
package app.chat.api

interface UserLoggedInCheck {
    suspend fun isUserLoggedIn(): Boolean
}
