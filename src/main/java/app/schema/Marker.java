/*
 * Element-free annotation for classes and methods, kept in class files but not at runtime, so
 * tools reading class files see only its presence.
 */
package app.schema;

import app.meta.MetaRetention;
import app.meta.MetaTarget;
import app.meta.RetentionKind;
import app.meta.TargetKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaTarget(allowedTargets = {TargetKind.FUNCTION, TargetKind.CLASS})
@MetaRetention(RetentionKind.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Marker {
}
