/*
 * Exposes Frustum's cubeInFrustum so that other mixin code can call it through a cast to this
 * interface.
 */
package babel.biblioteca.client.mixin;

import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Frustum.class)
public interface FrustumInvoker {

    @Invoker("cubeInFrustum")
    int biblioteca$cubeInFrustum(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
}
