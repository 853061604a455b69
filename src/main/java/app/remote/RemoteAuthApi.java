/*
 * Declares remote authentication calls as Kotlin suspend functions seen from Java: each takes a
 * Continuation and returns either the value or the suspension marker. Sign-in, sign-up and token
 * refresh yield a String wrapped in Result, while sign-out and user deletion yield Unit.
 */
package app.remote;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Nullable;

public interface RemoteAuthApi {
    @Nullable
    Object signOut(@NotNull Continuation<? super Result<Unit>> continuation);

    @Nullable
    Object signIn(@NotNull String login, @NotNull String password,
                  @NotNull Continuation<? super Result<String>> continuation);

    @Nullable
    Object signUp(@NotNull String login, @NotNull String password,
                  @NotNull Continuation<? super Result<String>> continuation);

    @Nullable
    Object deleteUser(@NotNull String token,
                      @NotNull Continuation<? super Result<Unit>> continuation);

    @Nullable
    Object refreshToken(@NotNull String token, @NotNull String refreshToken,
                        @NotNull Continuation<? super Result<String>> continuation);
}
