/*
 * Wraps the PendingIntent that launches the password-saving flow, requires it to be non-null,
 * compares and hashes instances by it alone, and writes it to a parcel as field 1; CREATOR reads
 * instances back.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import parcel.BaseUserEntity;
import parcel.ParcelWriter;
import parcel.ParcelableEntity;

@Deprecated
@ParcelableEntity.CreatorAnnotation(creator = "SavePasswordResultCreator")
public class SavePasswordResult extends BaseUserEntity {

    public static final @NonNull Parcelable.Creator<SavePasswordResult> CREATOR =
            new IntentHolderCreator();

    @ParcelableEntity.FieldAnnotation(getter = "getPendingIntent", id = 1)
    public final PendingIntent pendingIntent;

    @ParcelableEntity.ConstructorAnnotation
    public SavePasswordResult(@ParcelableEntity.ParamAnnotation(id = 1)
            @NonNull PendingIntent pendingIntent) {
        // checkNotNull throws on null, so getPendingIntent never returns null, unlike the
        // account-linking result, whose intent is optional.
        this.pendingIntent = Preconditions.checkNotNull(pendingIntent);
    }

    /** Returns the intent to launch for saving the password. */
    public @NonNull PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SavePasswordResult)) {
            return false;
        } else {
            SavePasswordResult savePasswordResult = (SavePasswordResult) o;
            // Equality rests only on the intent, matching the hash below.
            return Objects.equal(pendingIntent,
                                   savePasswordResult.pendingIntent);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pendingIntent);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The position from beginObjectHeader is passed to finishObjectHeader once field 1 is
        // written, closing the object.
        int pos = ParcelWriter.beginObjectHeader(dest);
        // The caller's flags are forwarded to the intent's own serialization.
        ParcelWriter.writeParcelable(dest, 1, getPendingIntent(), flags, false);
        ParcelWriter.finishObjectHeader(dest, pos);
    }
}
