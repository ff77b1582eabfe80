// Stand-in for Mixin's @Constant annotation (not served here): named by MixinExtras' annotations.
package org.spongepowered.asm.mixin.injection;

public @interface Constant {
}
