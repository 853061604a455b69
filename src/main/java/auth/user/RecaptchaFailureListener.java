package auth.user;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import auth.internal.credentials.BaseEmailCredential;

/**
 * Failure listener for the reCAPTCHA token fetch that still completes the task source, so the
 * backend is called without app verification unless the domain is unauthorized.
 */
public final class RecaptchaFailureListener implements OnFailureListener {

    /** The target task source */
    public final TaskCompletionSource taskSource;

    /**
     * errorUtils is accepted but not kept.
     */
    public RecaptchaFailureListener(AuthErrorUtils errorUtils, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        Log.e(
                AuthErrorUtils.getTag(),
                String.format(
                        "Failed to get reCAPTCHA token with error [%s]-"
                                + " calling backend without app verification",
                        exception.getMessage()));

        // An unauthorized domain fails the task instead of continuing without verification.
        if (exception instanceof BaseEmailCredential) {
            BaseEmailCredential authException = (BaseEmailCredential) exception;
            // Matched by suffix, so any error code ending in UNAUTHORIZED_DOMAIN fails the task.
            if (authException.getErrorCode().endsWith("UNAUTHORIZED_DOMAIN")) {
                taskSource.setException(exception);
                return;
            }
        }
        // Otherwise continue with an empty result.
        taskSource.setResult(new ApiResultBuilderImpl().build());
    }
}
