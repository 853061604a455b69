package app.topics;

import android.adservices.topics.GetTopicsRequest;

/**
 * Factory to create an instance of {@link GetTopicsRequest.Builder}.
 */
public final class TopicsRequests {

    /**
     * Each call returns a fresh builder, so callers never share builder state.
     */
    public static GetTopicsRequest.Builder createBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
