/*
 * Repeatable class-level annotation kept in class files, recording one table going from
 * fromTableName to toTableName; several uses on one class collect in TableRenames.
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
@Repeatable(TableRename.TableRenames.class)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface TableRename {

	/** Container for repeated {@link TableRename} annotations. */
	@MetaTarget(allowedTargets = {TargetKind.CLASS})
	@MetaRetention(RetentionKind.BINARY)
	@Retention(RetentionPolicy.CLASS)
	@Target({ElementType.TYPE})
	@interface TableRenames {
		// Receives the repeated TableRename entries in the left-to-right order they appear on the
		// class.
		TableRename[] value();
	}

	String fromTableName();

	String toTableName();
}
