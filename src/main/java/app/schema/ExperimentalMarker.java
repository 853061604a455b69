/*
 * Element-free marker for classes and methods, itself annotated with OptInRequirement and kept
 * only in class files; since it has no values, its presence alone is the signal.
 */
package app.schema;

import app.annotation.OptInRequirement;
import app.meta.MetaRetention;
import app.meta.MetaTarget;
import app.meta.RetentionKind;
import app.meta.TargetKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@OptInRequirement
@MetaTarget(allowedTargets = {TargetKind.CLASS, TargetKind.FUNCTION})
@MetaRetention(RetentionKind.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ExperimentalMarker {
}
