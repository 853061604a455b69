/*
 * Method annotation kept in class files that lists the entity classes a method observes; the list
 * defaults to empty, so a bare use names no classes.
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

@MetaTarget(allowedTargets = {TargetKind.FUNCTION})
@MetaRetention(RetentionKind.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface EntityObserver {
	Class<?>[] observedEntities() default {};
}
