/*
 * Empty final class in this package with no fields or methods.
 */
package app.ads.error;

public final class AdDefaults {
}
