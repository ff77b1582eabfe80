/*
 * Gives other code a call into ViewArea's private lookup of a render section by packed section
 * position; Mixin generates the method body.
 */
package babel.biblioteca.client.mixin;

import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes ViewArea's private getRenderSection.
 */
@Mixin(ViewArea.class)
public interface ViewAreaAccessor {

    @Invoker("getRenderSection")
    SectionRenderDispatcher.RenderSection biblioteca$getRenderSection(long sectionPos);
}
