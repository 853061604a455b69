/*
 * Holds the wildcard MIME type that matches any type and subtype.
 */
package app.mime;

import org.jetbrains.annotations.NotNull;

public final class MimeTypes {
    @NotNull
    public static final String ANY_MIME_TYPE = "*/*";
}
