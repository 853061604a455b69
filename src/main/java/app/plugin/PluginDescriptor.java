/*
 * Type annotation kept in class files but not readable through reflection at runtime, listing
 * extension and module names; both arrays are empty unless given.
 */
package app.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface PluginDescriptor {
	String[] extensions() default {};

	String[] modules() default {};
}
