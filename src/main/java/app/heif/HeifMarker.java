/*
 * Marker interface with no members, annotated with SupportedFormat.
 */
package app.heif;

import media.SupportedFormat;

@SupportedFormat
public interface HeifMarker {}
