/*
 * Runtime-retained annotation allowed only on methods. It declares both Java and Kotlin retention
 * and target metadata, and carries b0_2 at WARNING level.
 */
package app.ui2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.b0_2;

@meta.KotlinRetention(meta.RetentionKind.RUNTIME)
@meta.KotlinTarget(allowedTargets = meta.TargetKind.FUNCTION)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@b0_2(level = b0_2.a_2.WARNING)
public @interface ExperimentalApi {
}
