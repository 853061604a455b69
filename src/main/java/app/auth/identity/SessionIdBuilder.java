/*
 * Builds a SessionId from an optional session ID, which is null when none is set.
 */
package app.auth.identity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A builder for the {@link SessionId}.
 */
public final class SessionIdBuilder {
  public String sessionId;

  public SessionIdBuilder() {}

  /**
   * Ignores the marker and acts like the no-argument constructor.
   */
  public SessionIdBuilder(SessionIdBuilderMarker marker) {}

  public final SessionIdBuilder setSessionId(@NonNull String sessionId) {
    // checkNotEmpty rejects null and empty strings.
    this.sessionId = Preconditions.checkNotEmpty(sessionId);
    return this;
  }

  public static final SessionIdBuilder fromSession(SessionId sessionId) {
    String sessionId2 = sessionId.getSessionId();
    SessionIdBuilder builder = new SessionIdBuilder();
    // Skips the setter for a missing ID, which the setter would reject.
    if (sessionId2 != null) {
      builder.setSessionId(sessionId2);
    }
    return builder;
  }

  public final SessionId build() {
    return new SessionId(this.sessionId);
  }
}
