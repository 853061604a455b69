/*
 * Represents a signed-in user whose profile fields come from one primary provider entry, with
 * token state, provider lists, metadata and multi-factor data kept in public fields.
 * copyWithProviderData splits the provider data into the full userInfos list, the list of
 * non-"firebase" provider IDs, and the primary defaultUserInfo that most profile getters delegate
 * to. Anonymous status is computed lazily from the provider count and the token's sign-in
 * provider, then cached in the anonymous field. writeToParcel writes all 13 fields under ids that
 * match the constructor's parameter ids. fromUser builds a fresh instance from another AuthUser
 * and carries over version, type, metadata and token state.
 */
package auth.user;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzaft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import annotation.Nullable;
import app.FireStoreApi;
import auth.internal.credentials.AuthUser;
import auth.internal.credentials.MultiFactorInfo;
import auth.internal.credentials.MultiFactorManager;
import auth.internal.credentials.TimestampMetadata;
import auth.internal.credentials.UserAuthResult;
import auth.internal.credentials.UserInfo;
import auth.internal.credentials.UserRecord;
import parcel.ParcelWriter;
import parcel.ParcelableEntity;

@ParcelableEntity.CreatorAnnotation(creator = "DefaultFirebaseUserCreator")
public class DefaultFirebaseUser extends AuthUser {

    /**
     * Field ids 1 to 13 must stay the same across these fields, the annotated constructor's
     * parameters and the writeToParcel calls. Token state read by getTenantId, isAnonymous and
     * getAccessTokenValue; the app-based constructor leaves it null until setUserInfoProto is
     * called.
     */
    @ParcelableEntity.FieldAnnotation(id = 1, getter = "getCachedTokenState")
    public zzafm tokenState;
    /**
     * Primary entry chosen by copyWithProviderData: the "firebase" entry if there is one,
     * otherwise the first entry.
     */
    @ParcelableEntity.FieldAnnotation(id = 2, getter = "getDefaultAuthUserInfo")
    public DefaultUserInfo defaultUserInfo;
    @ParcelableEntity.FieldAnnotation(id = 3, getter = "getFirebaseAppName")
    public String appName;

    @ParcelableEntity.FieldAnnotation(id = 4, getter = "getUserType")
    public String userType;
    /**
     * Every provider entry in input order, including the "firebase" one.
     */
    @ParcelableEntity.FieldAnnotation(id = 5, getter = "getUserInfos")
    public List<DefaultUserInfo> userInfos;
    /**
     * Provider IDs other than "firebase", returned by getPermissions.
     */
    @ParcelableEntity.FieldAnnotation(id = 6, getter = "getProviders")
    public List<String> providers;
    @ParcelableEntity.FieldAnnotation(id = 7, getter = "getCurrentVersion")
    public String version;
    /**
     * Boxed, so null means not yet computed; isAnonymous recomputes it while it is null or true,
     * and a stored false is kept.
     */
    @ParcelableEntity.FieldAnnotation(id = 8, getter = "isAnonymous")
    public Boolean anonymous;
    @ParcelableEntity.FieldAnnotation(id = 9, getter = "getMetadata")
    public UserMetadata metadata;
    @ParcelableEntity.FieldAnnotation(id = 10, getter = "isNewUser")
    public boolean newUser;
    @ParcelableEntity.FieldAnnotation(id = 11, getter = "getDefaultOAuthCredential")
    public UserRecord oAuthCredential;
    /**
     * Wrapper that getMultiFactorInfos turns into a list and setMultiFactorInfo replaces.
     */
    @ParcelableEntity.FieldAnnotation(id = 12, getter = "getMultiFactorInfoList")
    public MultiFactorInfoList multiFactorInfo;
    /**
     * Replaced through setMfaInfo, which turns a null argument into an empty list.
     */
    @ParcelableEntity.FieldAnnotation(id = 13, getter = "getEnrolledPasskeys")
    public List<zzaft> enrolledPasskeys;

    @ParcelableEntity.ConstructorAnnotation
    public DefaultFirebaseUser(
            @ParcelableEntity.ParamAnnotation(id = 1) zzafm tokenState,
            @ParcelableEntity.ParamAnnotation(id = 2) DefaultUserInfo defaultUserInfo,
            @ParcelableEntity.ParamAnnotation(id = 3) String appName,
            @ParcelableEntity.ParamAnnotation(id = 4) String userType,
            @ParcelableEntity.ParamAnnotation(id = 5) List<DefaultUserInfo> userInfos,
            @ParcelableEntity.ParamAnnotation(id = 6) List<String> providers,
            @ParcelableEntity.ParamAnnotation(id = 7) String version,
            @ParcelableEntity.ParamAnnotation(id = 8) Boolean anonymous,
            @ParcelableEntity.ParamAnnotation(id = 9) UserMetadata metadata,
            @ParcelableEntity.ParamAnnotation(id = 10) boolean newUser,
            @ParcelableEntity.ParamAnnotation(id = 11) UserRecord oAuthCredential,
            @ParcelableEntity.ParamAnnotation(id = 12) MultiFactorInfoList multiFactorInfo,
            @ParcelableEntity.ParamAnnotation(id = 13) List<zzaft> enrolledPasskeys) {
        this.tokenState = tokenState;
        this.defaultUserInfo = defaultUserInfo;
        this.appName = appName;
        this.userType = userType;
        this.userInfos = userInfos;
        this.providers = providers;
        this.version = version;
        this.anonymous = anonymous;
        this.metadata = metadata;
        this.newUser = newUser;
        this.oAuthCredential = oAuthCredential;
        this.multiFactorInfo = multiFactorInfo;
        this.enrolledPasskeys = enrolledPasskeys;
    }

    /**
     * Constructor with app and provider data
     *
     * @param firebaseApp     the firebase app
     * @param providerData    list from provider data
     */
    public DefaultFirebaseUser(FireStoreApi firebaseApp,
                                                      List<? extends UserInfo> providerData) {
        // A null app throws here. Only the app's name is kept, and getFirebaseApp looks the app up
        // again by that name.
        Preconditions.checkNotNull(firebaseApp);
        this.appName = firebaseApp.getName();
        // Fixed values; fromUser overwrites both when its source is also a DefaultFirebaseUser.
        this.userType = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";

        // Fills userInfos, providers and defaultUserInfo. A null list throws, an empty list fails
        // on get(0), and any entry that is not a DefaultUserInfo fails its cast.
        copyWithProviderData(providerData);
    }

    /**
     * Copies the provider data into a new instance for the given app, then copies version, type
     * and metadata only from a DefaultFirebaseUser source.
     */
    public static AuthUser fromUser(FireStoreApi messagingLib, AuthUser user) {
        DefaultFirebaseUser signedInUser = new DefaultFirebaseUser(messagingLib, user.getProviderData());

        if (user instanceof DefaultFirebaseUser) {
            DefaultFirebaseUser authUser = (DefaultFirebaseUser) user;
            signedInUser.version = authUser.version;
            signedInUser.userType = authUser.userType;

            // The source metadata must be a UserMetadata or this cast throws.
            UserMetadata userMetadata = (UserMetadata) authUser.getUserMetadata();
            signedInUser.metadata = userMetadata;
        } else {
            // Sources of any other AuthUser type start without metadata.
            signedInUser.metadata = null;
        }

        // Token state is copied only when present, because setUserInfoProto rejects null.
        if (user.getUserInfoProto() != null) {
            signedInUser.setUserInfoProto(user.getUserInfoProto());
        }
        // Fixes a non-anonymous source as non-anonymous in the copy. For an anonymous source the
        // flag stays null and is recomputed on the first isAnonymous call.
        if (!user.isAnonymous()) {
            signedInUser.createCopy();
        }

        return signedInUser;
    }

    @Override
    @NonNull
    public final FireStoreApi getFirebaseApp() {
        // The app is looked up by its stored name on every call.
        return FireStoreApi.getInstance(appName);
    }

    @NonNull
    @Override
    public String getUid() {
        // This getter and the profile getters below read from defaultUserInfo, so they throw if
        // copyWithProviderData has not set it.
        return defaultUserInfo.getUid();
    }

    @NonNull
    @Override
    public String getProviderId() {
        return defaultUserInfo.getProviderId();
    }

    @Nullable
    @Override
    public Uri getPhotoUrl() {
        return defaultUserInfo.getPhotoUrl();
    }

    @Nullable
    @Override
    public String getDisplayName() {
        return defaultUserInfo.getDisplayName();
    }

    @Nullable
    @Override
    public String getEmail() {
        return defaultUserInfo.getEmail();
    }

    @Nullable
    @Override
    public String getRefreshToken() {
        return defaultUserInfo.getRefreshToken();
    }

    @Nullable
    @Override
    public String getTenantId() {
        // Returns null when there is no token state or its string is null.
        if (tokenState == null || tokenState.zzc() == null) {
            return null;
        }
        String tenantId = null;
        // The tenant sits in the nested "firebase" claim. For example, claims {"firebase":
        // {"tenant": "t1"}} return "t1", while claims with no "firebase" map return null.
        Map claims = TokenClaimsParser.parse(tokenState.zzc()).getClaims();
        Map firebaseClaim = (Map) claims.get("firebase");
        if (firebaseClaim != null) {
            tenantId = (String) firebaseClaim.get("tenant");
        }
        return tenantId;
    }

    @Override
    public boolean isEmailVerified() {
        return defaultUserInfo.isEmailVerified();
    }

    @Override
    public boolean isAnonymous() {
        // Only an unknown or true flag is recomputed; a cached false returns at once.
        if (anonymous == null || anonymous) {
            // Determine anonymous status and update the object
            String signInProvider = "";
            if (tokenState != null) {
                UserAuthResult tokenResult = TokenClaimsParser.parse(tokenState.zzc());
                if (tokenResult != null) {
                    signInProvider = tokenResult.getSignInProvider();
                }
            }
            boolean anonymous = true;
            // The provider data includes the "firebase" entry itself. A list of [firebase,
            // password] has size 2 and gives false, while a list of only [firebase] gives true
            // unless the sign-in provider is "custom".
            if (getProviderData().size() > 1
                    || (signInProvider != null && signInProvider.equals("custom"))) {
                anonymous = false;
            }
            this.anonymous = anonymous;
        }
        return anonymous;
    }

    @Override
    public MultiFactorManager getMultiFactor() {
        // A new manager bound to this user is built on every call.
        return new UserAccountManager(this);
    }

    /**
     * Returns whether the user account was created with a new account.
     *
     * @return true if this is a newly created account, false otherwise
     */
    public final boolean isNewUser() {
        return newUser;
    }

    /**
     * Sets whether the account was just created.
     *
     * @param newUser  true if the account was just created
     */
    public final void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Nullable
    public final UserRecord getOAuthCredential() {
        return oAuthCredential;
    }

    /**
     * Sets Credentials
     *
     * @param defaultOAuthCredential object that contains the credentials of the federated sign-in
     *     provider
     */
    public final void setOAuthCredential(@Nullable UserRecord defaultOAuthCredential) {
        this.oAuthCredential = defaultOAuthCredential;
    }

    @Override
    @NonNull
    public final String getAccessTokenValue() {
        // Requires token state to be set, since there is no null check here.
        return tokenState.zzf();
    }

    @Override
    @NonNull
    public final String getCreationTimestamp() {
        return getUserInfoProto().zzc();
    }


    @NonNull
    @Override
    public List<? extends UserInfo> getProviderData() {
        // Returns the stored list itself rather than a copy.
        return userInfos;
    }

    @Override
    public TimestampMetadata getUserMetadata() {
        return metadata;
    }

    public final void setUserMetadata(UserMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    @Nullable
    public final List<String> getPermissions() {
        // Returns provider IDs, not permissions: the non-"firebase" IDs gathered by
        // copyWithProviderData.
        return providers;
    }

    @Override
    public final List<zzaft> getProviderInfoList() {
        return enrolledPasskeys;
    }

    @Override
    public final void setMfaInfo(List<zzaft> enrolledPasskeys) {
        // A null argument becomes an empty list, so getProviderInfoList and the parcel field 13
        // get a list after this call.
        this.enrolledPasskeys = (enrolledPasskeys == null) ? new ArrayList<>() : enrolledPasskeys;
    }

    /**
     * Returns a list of multi-factor info objects relative to the user.
     *
     * @return a list of multi-factor info objects relative to the user
     */
    @Nullable
    public final List<MultiFactorInfo> getMultiFactorInfos() {
        MultiFactorInfoList multiFactorInfoList = multiFactorInfo;
        // Returns a new empty list instead of null when no multi-factor data is stored.
        return multiFactorInfoList != null
                ? multiFactorInfoList.toList()
                : new ArrayList<>();
    }

    /**
     * Sets a list of multi-factor info objects whom enroll to the user.
     *
     * @param multiFactorInfos the list of the user's multi-factor info objects
     */
    @Override
    public final void setMultiFactorInfo(
            List<MultiFactorInfo> multiFactorInfos) {
        this.multiFactorInfo = MultiFactorInfoList.create(multiFactorInfos);
    }

    @Override
    public final void setUserInfoProto(zzafm tokenState) {
        // Rejects null, so a user that has token state can never have it cleared through this
        // setter.
        this.tokenState = Preconditions.checkNotNull(tokenState);
    }

    @Override
    @NonNull
    public final zzafm getUserInfoProto() {
        return tokenState;
    }

    /**
     * Synchronized so that two calls cannot interleave while rebuilding the lists. defaultUserInfo
     * is not cleared first, so if the new data has no "firebase" entry, an earlier primary stays
     * in place instead of the first entry.
     */
    @Override
    @NonNull
    public final synchronized AuthUser copyWithProviderData(
            List<? extends UserInfo> providerData) {
        Preconditions.checkNotNull(providerData);

        // Both lists are rebuilt from scratch, which drops their earlier contents.
        this.userInfos = new ArrayList<>(providerData.size());
        this.providers = new ArrayList<>(providerData.size());

        for (int i = 0; i < providerData.size(); i++) {
            UserInfo thisUserInfo = providerData.get(i);
            // Example: for [password, firebase, google.com], defaultUserInfo becomes the firebase
            // entry, providers becomes [password, google.com], and userInfos holds all three.
            if (thisUserInfo.getProviderId().equals("firebase")) {
                this.defaultUserInfo = (DefaultUserInfo) thisUserInfo;
            } else {
                this.providers.add(thisUserInfo.getProviderId());
            }
            this.userInfos.add((DefaultUserInfo) thisUserInfo);
        }

        // Always set the app's default userInfo to the primary userInfo, if
        // available. Otherwise, just fallback to the first item in userInfos.
        if (this.defaultUserInfo == null) {
            // Fallback to the first entry; this throws IndexOutOfBoundsException when the provider
            // data was empty.
            this.defaultUserInfo = this.userInfos.get(0);
        }

        return this;
    }

    @Override
    public final AuthUser createCopy() {
        // Marks the user non-anonymous and returns this same instance; no copy is made.
        this.anonymous = false;
        return this;
    }

    public final List<DefaultUserInfo> getUserInfoList() {
        return userInfos;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public final DefaultFirebaseUser setVersion(String version) {
        this.version = version;
        return this;
    }

    public static final Parcelable.Creator<DefaultFirebaseUser> CREATOR =
            new DefaultFirebaseUserCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerId = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeParcelable(dest, 1, this.getUserInfoProto(), flags, false);
        ParcelWriter.writeParcelable(dest, 2, this.defaultUserInfo, flags, false);
        ParcelWriter.writeString(dest, 3, this.appName, false);
        ParcelWriter.writeString(dest, 4, this.userType, false);
        ParcelWriter.writeTypedList(dest, 5, this.userInfos, false);
        ParcelWriter.writeStringList(dest, 6, this.getPermissions(), false);
        ParcelWriter.writeString(dest, 7, this.version, false);
        // Calling isAnonymous here may compute the anonymous flag and store it as a side effect of
        // parceling.
        ParcelWriter.writeBooleanObject(dest, 8, this.isAnonymous(), false);
        ParcelWriter.writeParcelable(dest, 9, this.getUserMetadata(), flags, false);
        ParcelWriter.writeBoolean(dest, 10, this.newUser);
        ParcelWriter.writeParcelable(dest, 11, oAuthCredential, flags, false);
        ParcelWriter.writeParcelable(dest, 12, multiFactorInfo, flags, false);
        ParcelWriter.writeTypedList(dest, 13, this.getProviderInfoList(), false);
        ParcelWriter.finishObjectHeader(dest, headerId);
    }
}
