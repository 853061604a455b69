/*
 * Repeatable class-level annotation, kept in class files but not at runtime, recording that a
 * column of tableName goes from fromColumnName to toColumnName; several uses on one class are
 * gathered into ColumnMappings.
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
@Repeatable(ColumnMapping.ColumnMappings.class)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ColumnMapping {

	/** Container for repeated {@link ColumnMapping} annotations. */
	@MetaTarget(allowedTargets = {TargetKind.CLASS})
	@MetaRetention(RetentionKind.BINARY)
	@Retention(RetentionPolicy.CLASS)
	@Target({ElementType.TYPE})
	@interface ColumnMappings {
		// When ColumnMapping appears more than once on a class, Java wraps the uses here in the
		// left-to-right order they were written.
		ColumnMapping[] value();
	}

	String fromColumnName();

	String tableName();

	String toColumnName();
}
