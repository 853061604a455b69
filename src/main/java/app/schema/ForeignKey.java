/*
 * Annotation with an empty target list, so it cannot sit on a declaration directly and is usable
 * only as a value inside another annotation; it names a parent entity, child and parent columns,
 * and delete and update actions as int codes.
 */
package app.schema;

import app.meta.MetaRetention;
import app.meta.MetaTarget;
import app.meta.RetentionKind;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NotNull;

@Target({})
@MetaRetention(RetentionKind.BINARY)
@Retention(RetentionPolicy.CLASS)
@MetaTarget(allowedTargets = {})
public @interface ForeignKey {
	// Codes 1 to 5 are repeated in Actions; both sets must keep the same numbers.
	public static final int CASCADE = 5;

	@NotNull
	public static final Actions defaultAction = Actions.INSTANCE;
	public static final int NO_ACTION = 1;
	public static final int RESTRICT = 2;
	public static final int SET_DEFAULT = 4;
	public static final int SET_NULL = 3;

	/** Marks an int value as one of the action constants above. */
	@MetaRetention(RetentionKind.BINARY)
	@Retention(RetentionPolicy.CLASS)
	public @interface ActionType {
	}

	public static final class Actions {
		public static final int CASCADE = 5;

		@NotNull
		public static final Actions INSTANCE = new Actions();
		public static final int NO_ACTION = 1;
		public static final int RESTRICT = 2;
		public static final int SET_DEFAULT = 4;
		public static final int SET_NULL = 3;
	}

	String[] childColumns();

	boolean deferred() default false;

	Class<?> entity();

	@ActionType
	int onDelete() default 1;

	@ActionType
	int onUpdate() default 1;

	String[] parentColumns();
}
