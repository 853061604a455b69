/*
 * Repeatable class-level annotation, kept in class files but not at runtime, that names a table
 * through tableName; more than one use on a class is wrapped in TableOverrides.
 */
package app.schema;

import app.meta.MetaRetention;
import app.meta.MetaTarget;
import app.meta.RetentionKind;
import app.meta.TargetKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaTarget(allowedTargets = {TargetKind.CLASS})
@MetaRetention(RetentionKind.BINARY)
@Repeatable(TableOverride.TableOverrides.class)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface TableOverride {

	/** Container for repeated {@link TableOverride} annotations. */
	@MetaTarget(allowedTargets = {TargetKind.CLASS})
	@MetaRetention(RetentionKind.BINARY)
	@Retention(RetentionPolicy.CLASS)
	@Target({ElementType.TYPE})
	@interface TableOverrides {
		// Filled with the repeated TableOverride entries in the left-to-right order they appear.
		TableOverride[] value();
	}

	String tableName();
}
