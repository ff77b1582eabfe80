// Stand-in for Mixin's @Invoker annotation (not served here): only what biblioteca uses.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Invoker {
	String value() default "";
}
