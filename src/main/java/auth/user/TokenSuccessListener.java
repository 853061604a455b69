package auth.user;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Success listener that completes the task source with an {@link ApiResult} holding the received string. */
public final class TokenSuccessListener implements OnSuccessListener<String> {

    /** The target task source */
    public final TaskCompletionSource taskSource;

    /**
     * errorUtils is accepted but not kept.
     */
    public TokenSuccessListener(AuthErrorUtils errorUtils, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onSuccess(String result) {
        // The received string is stored as the secret, and no token is set.
        taskSource.setResult(new ApiResultBuilderImpl().setSecret(result).build());
    }
}
