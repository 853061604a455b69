package app.auth.identity;

import annotation.Nullable;

/**
 * Stateless options marker; any two instances count as equal.
 */
public final class NoOptionsMarker implements com.google.android.gms.common.api.a_2.d_2.f_2 {
  // All instances are interchangeable, so equality depends on the type only
  @Override
  public final boolean equals(@Nullable Object obj) {
    return obj instanceof NoOptionsMarker;
  }

  @Override
  public final int hashCode() {
    // Hash depends only on the class, matching equals.
    return com.google.android.gms.common.internal.x_2.c(NoOptionsMarker.class);
  }
}
