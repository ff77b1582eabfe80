// Stand-in for Mixin's @ModifyVariable annotation (not served here): only what biblioteca uses.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ModifyVariable {
	String[] method();

	At at();

	boolean argsOnly() default false;

	int ordinal() default -1;
}
