/*
 * Carries the state needed to finish a multi-factor sign-in: the enrolled phone and TOTP hints, a
 * session, the app name, an optional OAuth credential and an optional user to reauthenticate.
 * fromResponse builds it from a zzym response by splitting its hint list by type. reauthenticate
 * looks up FirebaseAuth through the stored app name, passes it the assertion with the session and
 * reauth user, and chains MultiFactorResolveContinuation to attach the credential. writeToParcel
 * writes the six fields under ids that match the annotated constructor.
 */
package auth.user;

import auth.internal.credentials.AuthResult;
import auth.internal.credentials.AuthUser;
import auth.internal.credentials.MultiFactorResolverBase;
import auth.internal.credentials.PhoneMultiFactorInfo;
import auth.internal.credentials.TotpMultiFactorInfo;
import auth.internal.credentials.MultiFactorAssertion;
import auth.internal.credentials.MultiFactorInfo;
import auth.internal.credentials.MultiFactorSessionToken;
import auth.internal.credentials.UserRecord;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzym;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import annotation.Nullable;
import app.FireStoreApi;
import parcel.ParcelWriter;
import parcel.ParcelableEntity;

/** Default MultiFactorResolver. */
@ParcelableEntity.CreatorAnnotation(creator = "DefaultMultiFactorResolverCreator")
public final class MultiFactorResolver extends MultiFactorResolverBase {

    /**
     * Ids 1 to 6 on these fields, the constructor parameters and writeToParcel must stay aligned.
     */
    @ParcelableEntity.FieldAnnotation(id = 1, getter = "getPhoneMultiFactorInfoList")
    public final List<PhoneMultiFactorInfo> phoneFactors;
    @ParcelableEntity.FieldAnnotation(id = 2, getter = "getSession")
    public final MultiFactorSessionImpl session;
    @ParcelableEntity.FieldAnnotation(id = 3, getter = "getFirebaseAppName")
    public final String appName;
    /**
     * May be null; MultiFactorResolveContinuation passes results through untouched in that case.
     */
    @ParcelableEntity.FieldAnnotation(id = 4, getter = "getDefaultOAuthCredential")
    public final UserRecord oAuthCredential;
    @ParcelableEntity.FieldAnnotation(id = 5, getter = "getReauthUser")
    public final DefaultFirebaseUser reauthUser;
    @ParcelableEntity.FieldAnnotation(id = 6, getter = "getTotpMultiFactorInfoList")
    public final List<TotpMultiFactorInfo> totpFactors;

    @ParcelableEntity.ConstructorAnnotation
    public MultiFactorResolver(
            @ParcelableEntity.ParamAnnotation(id = 1) List<PhoneMultiFactorInfo> phoneFactors,
            @ParcelableEntity.ParamAnnotation(id = 2) MultiFactorSessionImpl session,
            @ParcelableEntity.ParamAnnotation(id = 3) String appName,
            @ParcelableEntity.ParamAnnotation(id = 4) @Nullable UserRecord oAuthCredential,
            @ParcelableEntity.ParamAnnotation(id = 5) @Nullable DefaultFirebaseUser reauthUser,
            @ParcelableEntity.ParamAnnotation(id = 6)
                    List<TotpMultiFactorInfo> totpFactors) {
        // A null hint list or session throws, and appName must be non-empty; the credential and
        // reauth user may be null.
        this.phoneFactors = Preconditions.checkNotNull(phoneFactors);
        this.session = Preconditions.checkNotNull(session);
        this.appName = Preconditions.checkNotEmpty(appName);
        this.oAuthCredential = oAuthCredential;
        this.reauthUser = reauthUser;
        this.totpFactors = Preconditions.checkNotNull(totpFactors);
    }

    /**
     * Static accessor that MultiFactorResolveContinuation uses to read the credential.
     */
    public static UserRecord getOAuthCredential(MultiFactorResolver resolver) {
        return resolver.oAuthCredential;
    }

    /**
     * Returns a {@link MultiFactorResolver} object from a {@link zzym} response object
     * and {@link FirebaseAuth} object.
     *
     * @param response a {@link zzym} object
     * @param auth     the {@link FirebaseAuth} object
     * @return the resolver object
     */
    public static MultiFactorResolver fromResponse(
            zzym response, FirebaseAuth auth, @Nullable AuthUser reauthenticated) {
        // The same response list is scanned twice, once for each type. Example: [phone, totp,
        // phone] gives two phone hints and one TOTP hint. Entries of any other type are dropped.
        List<MultiFactorInfo> responseHints = response.zzc();
        List<PhoneMultiFactorInfo> phoneMultiFactorInfoList = new ArrayList<>();
        for (MultiFactorInfo mfInfo : responseHints) {
            if (mfInfo instanceof PhoneMultiFactorInfo) {
                phoneMultiFactorInfoList.add((PhoneMultiFactorInfo) mfInfo);
            }
        }
        List<MultiFactorInfo> enrolledFactors = response.zzc();
        List<TotpMultiFactorInfo> totpMultiFactorInfoList = new ArrayList<>();
        for (MultiFactorInfo mfInfo : enrolledFactors) {
            if (mfInfo instanceof TotpMultiFactorInfo) {
                totpMultiFactorInfoList.add((TotpMultiFactorInfo) mfInfo);
            }
        }
        MultiFactorSessionImpl session =
                MultiFactorSessionImpl.create(
                        response.zzc(), response.zzb());

        // A non-null reauthenticated user that is not a DefaultFirebaseUser fails this cast; null
        // passes through.
        return new MultiFactorResolver(
                phoneMultiFactorInfoList,
                session,
                auth.getApp().getName(),
                response.zza(),
                (DefaultFirebaseUser) reauthenticated,
                totpMultiFactorInfoList);
    }

    @Override
    public final Task<AuthResult> reauthenticate(
            MultiFactorAssertion assertion) {
        // The continuation runs on both success and failure, so the credential is attached either
        // way.
        return getFirebaseAuth()
                .a0(assertion, this.session, reauthUser)
                .continueWithTask(new MultiFactorResolveContinuation(this));
    }

    @Override
    public final FirebaseAuth getFirebaseAuth() {
        // Keeps only the name, so FirebaseAuth is resolved again on each call.
        return FirebaseAuth.getInstance(FireStoreApi.getInstance(appName));
    }

    @Override
    public final List<MultiFactorInfo> getMultiFactorInfos() {
        // Builds a new list on each call with all phone hints before all TOTP hints, so [phone,
        // totp, phone] from the response comes back as [phone, phone, totp].
        List<MultiFactorInfo> allHints = new ArrayList<>();
        for (PhoneMultiFactorInfo phoneHint : this.phoneFactors) {
            allHints.add(phoneHint);
        }
        for (TotpMultiFactorInfo totpHint : this.totpFactors) {
            allHints.add(totpHint);
        }
        return allHints;
    }

    @Override
    public final MultiFactorSessionToken getSession() {
        return session;
    }

    public static final Parcelable.Creator<MultiFactorResolver> CREATOR =
            new MultiFactorResolverCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerId = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeTypedList(dest, 1, this.phoneFactors, false);
        ParcelWriter.writeParcelable(dest, 2, this.getSession(), flags, false);
        ParcelWriter.writeString(dest, 3, this.appName, false);
        ParcelWriter.writeParcelable(dest, 4, this.oAuthCredential, flags, false);
        ParcelWriter.writeParcelable(dest, 5, this.reauthUser, flags, false);
        ParcelWriter.writeTypedList(dest, 6, this.totpFactors, false);
        ParcelWriter.finishObjectHeader(dest, headerId);
    }
}
