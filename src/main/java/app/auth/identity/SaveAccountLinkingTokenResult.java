/*
 * Wraps an optional PendingIntent for the caller to launch, compares and hashes instances by that
 * intent alone, and writes it to a parcel as field 1. hasPendingIntent reports whether there is
 * anything to launch, and CREATOR reads instances back.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

import parcel.BaseUserEntity;
import parcel.ParcelWriter;
import parcel.ParcelableEntity.ConstructorAnnotation;
import parcel.ParcelableEntity.CreatorAnnotation;
import parcel.ParcelableEntity.FieldAnnotation;
import parcel.ParcelableEntity.ParamAnnotation;

@CreatorAnnotation(creator = "SaveAccountLinkingTokenResultCreator")
public class SaveAccountLinkingTokenResult extends BaseUserEntity {

  public static final @NonNull Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR =
      new PendingIntentHolderCreator();

  @FieldAnnotation(getter = "getPendingIntent", id = 1)
  public final @Nullable PendingIntent pendingIntent;

  @ConstructorAnnotation
  public SaveAccountLinkingTokenResult(
      @ParamAnnotation(id = 1) @Nullable PendingIntent pendingIntent) {
    // Null is accepted and means there is no intent to launch, in which case hasPendingIntent
    // returns false.
    this.pendingIntent = pendingIntent;
  }

  /** Returns the intent to launch for a user action, or {@code null} if there is none. */
  public @Nullable PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (!(o instanceof SaveAccountLinkingTokenResult)) {
      return false;
    }
    SaveAccountLinkingTokenResult saveAccountLinkingTokenResult = (SaveAccountLinkingTokenResult) o;
    // Objects.equal treats two null intents as equal, so two results without an intent compare
    // equal.
    return Objects.equal(pendingIntent, saveAccountLinkingTokenResult.pendingIntent);
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing only the intent.
    return Objects.hashCode(pendingIntent);
  }

  /** Returns if the result has a pending intent to be launched by the client. */
  public boolean hasPendingIntent() {
    return this.pendingIntent != null;
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    // The returned start position is passed to finishObjectHeader after the field is written,
    // closing the object.
    int beginObjectHeader = ParcelWriter.beginObjectHeader(out);
    // The caller's flags are passed through to the intent's own serialization.
    ParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);
    ParcelWriter.finishObjectHeader(out, beginObjectHeader);
  }
}
