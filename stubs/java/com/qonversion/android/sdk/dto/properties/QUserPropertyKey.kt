// Stand-in for the Qonversion SDK's user property keys (io.qonversion.android.sdk:sdk).
package com.qonversion.android.sdk.dto.properties

/**
 * Holds only this key, where the SDK's enum also has others, such as Email and Name.
 */
enum class QUserPropertyKey { FirebaseAppInstanceId }
