/*
 * Post-processes the task returned by multi-factor reauthentication so that the resolver's stored
 * OAuth credential travels with the outcome. On success it wraps the user, additional info and
 * credential in a ResolvedAuthResult. On failure it attaches the credential to a
 * MultiFactorException and re-raises the exception.
 */
package auth.user;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import auth.internal.credentials.AuthResult;
import auth.internal.credentials.MultiFactorException;

public final class MultiFactorResolveContinuation implements Continuation<AuthResult, Task<AuthResult>> {

    public final MultiFactorResolver resolver;

    public MultiFactorResolveContinuation(MultiFactorResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final Task<AuthResult> then(@NonNull Task<AuthResult> resultTask) throws Exception {
        // Without a stored credential there is nothing to attach, so the task is returned
        // unchanged.
        if (MultiFactorResolver.getOAuthCredential(resolver) == null) {
            return resultTask;
        }

        if (resultTask.isSuccessful()) {
            AuthResult result = resultTask.getResult();

            // The result's user must be a DefaultFirebaseUser and its additional info a
            // TextSource, or these casts throw.
            return Tasks.forResult(
                    new ResolvedAuthResult(
                            (DefaultFirebaseUser) result.getUser(),
                            (TextSource) result.getAdditionalUserInfo(),
                            MultiFactorResolver.getOAuthCredential(resolver)));
        }
        Exception exception = resultTask.getException();
        // Other exception types are re-raised unchanged.
        if (exception instanceof MultiFactorException) {
            MultiFactorException multiFactorException = (MultiFactorException) exception;
            multiFactorException.setUserRecord(MultiFactorResolver.getOAuthCredential(resolver));
        }
        return Tasks.forException(exception);
    }
}
