/*
 * Wraps one boolean, the third-party payment flag, as a parcelable value written under field id 1.
 * equals and hashCode use only that boolean, so two instances with the same flag compare equal and
 * hash alike. ExtensionsCreator decodes it through CREATOR as field id 10 of a ChatItem.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

@safeparcel.ParcelableEntity.CreatorAnnotation(creator = "GoogleThirdPartyPaymentExtensionCreator")
public class GoogleThirdPartyPaymentExtension extends safeparcel.BaseUserEntity {

    @NonNull
    public static final Parcelable.Creator<GoogleThirdPartyPaymentExtension> CREATOR =
            new GoogleThirdPartyPaymentExtensionCreator();

    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getThirdPartyPayment", id = 1)
    public final boolean thirdPartyPayment;

    @safeparcel.ParcelableEntity.ConstructorAnnotation
    public GoogleThirdPartyPaymentExtension(
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 1) boolean thirdPartyPayment) {
        this.thirdPartyPayment = thirdPartyPayment;
    }

    public boolean getThirdPartyPayment() {
        return thirdPartyPayment;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof GoogleThirdPartyPaymentExtension)) {
            return false;
        } else {
            // Reads the other side through its getter, which returns the same final field.
            return this.thirdPartyPayment == ((GoogleThirdPartyPaymentExtension) obj).getThirdPartyPayment();
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.thirdPartyPayment);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The boolean is framed between the begin and finish header calls, and the finish call
        // takes the position that begin returned.
        int header = safeparcel.ParcelWriter.beginObjectHeader(dest);
        safeparcel.ParcelWriter.writeBoolean(dest, 1, getThirdPartyPayment());
        safeparcel.ParcelWriter.finishObjectHeader(dest, header);
    }
}
