// Stand-in for Mixin's @At annotation (not served here): only what biblioteca uses.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
	String value();

	String target() default "";

	int ordinal() default -1;
}
