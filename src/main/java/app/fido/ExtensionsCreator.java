/*
 * Rebuilds a ChatItem holding twelve optional extension objects from a parcel. It walks fields up
 * to the end position from validateObjectHeader and decodes each known id with the matching type's
 * CREATOR. The results go to the constructor in id order. Any extension not present in the parcel
 * stays null.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

public final class ExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelHeader = ParcelUtils.validateObjectHeader(parcel);
        // The variable numbers run one below the wire ids: id 2 fills field1 and id 13 fills
        // field12, so id 1 is not read here and falls to the default branch.
        SettingsExtension field12 = null;
        WalletExtension field11 = null;
        SecurityExtension field10 = null;
        GoogleThirdPartyPaymentExtension field9 = null;
        PaymentExtension field8 = null;
        CalendarExtension field7 = null;
        ContactExtension field6 = null;
        LocationExtension field5 = null;
        ProfileExtension field4 = null;
        ConsentExtension field3 = null;
        PrivacyExtension field2 = null;
        WebSourceDao field1 = null;

        while (parcel.dataPosition() < parcelHeader) {
            int fieldHeader = ParcelUtils.readHeader(parcel);

            // Order in the parcel does not matter; each case assigns only its own variable, and a
            // repeated id overwrites the earlier value.
            switch (ParcelUtils.getFieldId(fieldHeader)) {
                case 2:
                    field1 = ParcelUtils.createTypedObject(parcel, fieldHeader, WebSourceDao.CREATOR);
                    break;
                case 3:
                    field2 = ParcelUtils.createTypedObject(parcel, fieldHeader, PrivacyExtension.CREATOR);
                    break;
                case 4:
                    field3 = ParcelUtils.createTypedObject(parcel, fieldHeader, ConsentExtension.CREATOR);
                    break;
                case 5:
                    field4 = ParcelUtils.createTypedObject(parcel, fieldHeader, ProfileExtension.CREATOR);
                    break;
                case 6:
                    field5 = ParcelUtils.createTypedObject(parcel, fieldHeader, LocationExtension.CREATOR);
                    break;
                case 7:
                    field6 = ParcelUtils.createTypedObject(parcel, fieldHeader, ContactExtension.CREATOR);
                    break;
                case 8:
                    field7 = ParcelUtils.createTypedObject(parcel, fieldHeader, CalendarExtension.CREATOR);
                    break;
                case 9:
                    field8 = ParcelUtils.createTypedObject(parcel, fieldHeader, PaymentExtension.CREATOR);
                    break;
                case 10:
                    // Id 10 decodes a GoogleThirdPartyPaymentExtension, whose own writeToParcel
                    // stores a single boolean under its inner id 1.
                    field9 = ParcelUtils.createTypedObject(parcel, fieldHeader, GoogleThirdPartyPaymentExtension.CREATOR);
                    break;
                case 11:
                    field10 = ParcelUtils.createTypedObject(parcel, fieldHeader, SecurityExtension.CREATOR);
                    break;
                case 12:
                    field11 = ParcelUtils.createTypedObject(parcel, fieldHeader, WalletExtension.CREATOR);
                    break;
                case 13:
                    field12 = ParcelUtils.createTypedObject(parcel, fieldHeader, SettingsExtension.CREATOR);
                    break;
                default:
                    // Id 1 and any id above 13 are handed to skipUnknownField and leave no value
                    // behind.
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
            }
        }

        ParcelUtils.ensureFullyRead(parcel, parcelHeader);
        // Argument order must match the ChatItem constructor: field1 (id 2) comes first and
        // field12 (id 13) comes last.
        return new ChatItem(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChatItem[size];
    }
}
