/*
 * Holds one session ID string and exports it as a Bundle under a single key.
 */
package app.auth.identity;

import android.os.Bundle;

import annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

/**
 * Holds an optional session ID, which can be exported as a {@link Bundle}.
 */
public final class SessionId implements com.google.android.gms.common.api.a_2.d_2.f_2 {
  @Override
public final boolean equals(@Nullable Object obj) {
    // Any two SessionId instances are equal whatever their session ID, which matches the
    // class-based hash below.
    return obj instanceof SessionId;
  }

  @Override
public final int hashCode() {
    return Objects.hashCode(SessionId.class);
  }

  public final String sessionId;

  public SessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public final String getSessionId() {
    return this.sessionId;
  }

  public final Bundle toBundle() {
    Bundle bundle = new Bundle();
    // A null session ID is put in the bundle as a null value under the key.
    bundle.putString("session_id", this.sessionId);
    return bundle;
  }
}
