/*
 * Exposes an entry's creation and last sign-in timestamps as longs.
 */
package auth.internal.credentials;

import safeparcel.ParcelableEntity;

public interface TimestampMetadata extends ParcelableEntity {
  long getCreationTimestamp();

  long getLastSignInTimestamp();
}
