/*
 * The three SDKs that an event can name as its delivery destination.
 */
package app.analytics3

enum class AnalyticsTarget { FIREBASE, AMPLITUDE, APPSFLYER }
