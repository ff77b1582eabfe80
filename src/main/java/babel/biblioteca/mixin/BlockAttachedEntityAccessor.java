/*
 * Read and write access to a block-attached entity's cached attachment position.
 */
package babel.biblioteca.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.decoration.BlockAttachedEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlockAttachedEntity.class)
public interface BlockAttachedEntityAccessor {

    @Accessor("pos")
    BlockPos biblioteca$attachmentPos();

    /** Overwrites the cached attachment block position. */
    @Accessor("pos")
    void biblioteca$setAttachmentPos(BlockPos pos);
}
