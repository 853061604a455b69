/*
 * Repeatable class-level annotation, kept in class files but not at runtime, naming one column of
 * tableName through columnName; several uses on one class are wrapped in ColumnRenames.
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
@Repeatable(ColumnRename.ColumnRenames.class)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ColumnRename {

	/** Container for repeated {@link ColumnRename} annotations. */
	@MetaTarget(allowedTargets = {TargetKind.CLASS})
	@MetaRetention(RetentionKind.BINARY)
	@Retention(RetentionPolicy.CLASS)
	@Target({ElementType.TYPE})
	@interface ColumnRenames {
		// Receives the repeated ColumnRename entries in the left-to-right order they appear on the
		// class.
		ColumnRename[] value();
	}

	String columnName();

	String tableName();
}
