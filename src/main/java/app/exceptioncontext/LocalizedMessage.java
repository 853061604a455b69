/*
 * Serializable message pattern that yields its text for a given locale.
 */
package app.exceptioncontext;

import java.io.Serializable;
import java.util.Locale;

public interface LocalizedMessage extends Serializable {

    String localize(Locale locale);
    String getText();
}
