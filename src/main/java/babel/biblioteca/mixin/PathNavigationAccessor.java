/*
 * Generates an accessor interface so other code can read the level field a PathNavigation holds.
 */
package babel.biblioteca.mixin;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@link PathNavigation}'s {@code level} field.
 */
@Mixin(PathNavigation.class)
public interface PathNavigationAccessor {

    /**
     * Mixin supplies this getter's body when the class loads.
     */
    @Accessor("level")
    Level biblioteca$level();
}
