// Stand-in for Mixin's @Final annotation (not served here): only what biblioteca uses.
package org.spongepowered.asm.mixin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Final {
}
