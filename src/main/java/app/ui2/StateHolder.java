/*
 * Memberless annotation kept at runtime, applied here to mutable state classes.
 */
package app.ui2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@kotlin.n_2
public @interface StateHolder {
}
