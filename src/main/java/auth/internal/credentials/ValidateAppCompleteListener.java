/*
 * Completion handler for an app identity validation task: on success it passes the result's source
 * and token to FirebaseAuth.q0, on a failure needing app validation it hands the exception to
 * FirebaseAuth.r0 instead, and on any other failure it calls q0 with both values null.
 */
package auth.internal.credentials;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.a_2;

import core.AuthException;
import auth.user.ApiResult;
import auth.user.AuthErrorUtils;

/** Handles the result of the application identity validation task. */
public final class ValidateAppCompleteListener implements OnCompleteListener<ApiResult> {

  public final FirebaseAuth firebaseAuth;
  public final a_2 authCallbacks;
  public final String phoneNumber;

  public ValidateAppCompleteListener(
      FirebaseAuth firebaseAuth, a_2 authCallbacks, String phoneNumber) {
    this.authCallbacks = authCallbacks;
    this.phoneNumber = phoneNumber;
    this.firebaseAuth = firebaseAuth;
  }

  @Override
  public final void onComplete(Task<ApiResult> task) {
    String source;
    String token;
    if (!task.isSuccessful()) {
      Exception exception = task.getException();

      // Failure description; it is built but not used further.
      String message =
          "Error while validating application identity: "
              + (exception != null ? exception.getMessage() : "");
      // This branch returns early, so q0 is not called for these exceptions; the cast requires
      // such an exception to be an AuthException.
      if (exception != null && AuthErrorUtils.needsAppValidation(exception)) {
        FirebaseAuth.r0((AuthException) exception, this.authCallbacks, this.phoneNumber);
        return;
      }
      // Other failures still continue through q0, with a null source and token.
      source = null;
      token = null;
    } else {
      ApiResult result = task.getResult();
      source = result.getSource();
      token = result.getToken();
    }
    FirebaseAuth firebaseAuth = this.firebaseAuth;
    firebaseAuth.q0(authCallbacks, source, token);
  }
}
