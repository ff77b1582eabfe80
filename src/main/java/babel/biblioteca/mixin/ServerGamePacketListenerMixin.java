package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;
import babel.biblioteca.SeamStats;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.PositionAndRotation;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * In a looping world, folds the positions the server receives from the client (block actions, block
 * use, requested player Y and vehicle moves) relative to the player's current window, and records a
 * crossing stat whenever a requested move lands in another layer.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerMixin {

    @Shadow public ServerPlayer player;

    /** The block position folded into the view window when the level loops; otherwise unchanged. */
    private BlockPos biblioteca$fold(BlockPos pos) {
        ServerLevel level = this.player.level();
        return LoopingRegistry.isLooping(level) ? SeamPositions.foldBlockPos(level, pos) : pos;
    }

    /* Fold the position of a player action (such as digging) into the view window. */
    @WrapOperation(
            method = "handlePlayerAction",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/network/protocol/game/ServerboundPlayerActionPacket;getPos()Lnet/minecraft/core/BlockPos;",
                    ordinal = 0))
    private BlockPos biblioteca$foldActionPos(ServerboundPlayerActionPacket packet, Operation<BlockPos> original) {
        // Only the first getPos call (ordinal 0) is wrapped; any later call in the handler reads
        // the raw packet position.
        return biblioteca$fold(original.call(packet));
    }

    /* Likewise for use / place: fold the hit block into the view window. */
    @WrapOperation(
            method = "handleUseItemOn",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/phys/BlockHitResult;getBlockPos()Lnet/minecraft/core/BlockPos;",
                    ordinal = 0))
    private BlockPos biblioteca$foldUseItemBlockPos(BlockHitResult hit, Operation<BlockPos> original) {
        // Only the first getBlockPos call is folded here; the hit result handed to the game mode
        // is folded separately below.
        return biblioteca$fold(original.call(hit));
    }

    /** Shift the requested player Y by whole periods before any position math runs. Returns the new Y. */
    @ModifyVariable(method = "handlePlayerPositionChange", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private double biblioteca$foldRequestedY(double requestedY) {
        ServerLevel level = this.player.level();
        if (!LoopingRegistry.isLooping(level)) return requestedY;

        int period = level.getHeight();
        // A zero or negative height would make the layer division meaningless, so the request is
        // left untouched.
        if (period <= 0) return requestedY;

        /* The layer is measured against the player's current Y. */
        double foot = this.player.getY();
        // The layer is counted against the current foot Y rather than an absolute origin, so a
        // move that stays near the player keeps layer 0 and is passed through.
        long layer = SeamPositions.layer(requestedY, foot, period);

        // Zero means the request stays in the player's window; no stat is recorded and the Y is
        // returned as is.
        if (layer == 0) return requestedY;

        // The crossing stat is recorded before the shifted Y is returned, once per request that
        // lands outside layer 0.
        SeamStats.awardCrossing(this.player);

        /* Shift by whole periods. */
        return requestedY + (double) layer * period;
    }

    /**
     * Fold the reported vehicle position by whole periods, measured against the root vehicle's current Y,
     * before the server handles the move.
     */
    @ModifyExpressionValue(
            method = "handleMoveVehicle",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/network/protocol/game/ServerboundMoveVehiclePacket;movingTo()Lnet/minecraft/core/PositionAndRotation;"))
    private PositionAndRotation biblioteca$foldVehiclePosition(PositionAndRotation movingTo) {
        ServerLevel level = this.player.level();
        if (!LoopingRegistry.isLooping(level)) return movingTo;

        int period = level.getHeight();
        if (period <= 0) return movingTo;

        /* The root vehicle's current Y is the reference for the layer. */
        Entity vehicle = this.player.getRootVehicle();
        // With no vehicle the root vehicle is the player itself, so the player's own Y is the
        // reference.
        double referenceY = (vehicle != this.player) ? vehicle.getY() : this.player.getY();

        Vec3 pos = movingTo.position();
        long layer = SeamPositions.layer(pos.y, referenceY, period);

        if (layer == 0) return movingTo;

        SeamStats.awardCrossing(this.player);

        // Only Y is shifted; x, z and both rotations come from the packet unchanged.
        return PositionAndRotation.of(new Vec3(pos.x, pos.y + (double) layer * period, pos.z), movingTo.yRot(), movingTo.xRot());
    }

    /**
     * Right-clicking a block: the hit location is subtracted from the block centre. In a looping world
     * the location's Y is moved into the centre's block first, so the offset is measured within one window.
     */
    @WrapOperation(
            method = "handleUseItemOn",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/phys/Vec3;subtract(Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/Vec3;",
                    ordinal = 0))
    private Vec3 biblioteca$foldUseItemLocationSubtract(Vec3 loc, Vec3 center, Operation<Vec3> original) {
        ServerLevel level = this.player.level();
        if (!LoopingRegistry.isLooping(level)) return original.call(loc, center);

        /* Keep loc's fraction but put it in center's block. */
        // Only the fractional part of loc.y survives, moved so it is relative to the block centre;
        // 0.5 is the centre's offset within its block. Example: loc.y 130.7 gives 0.2, so with a
        // centre at 2.5 the folded Y is 2.7.
        double fracOffset = loc.y - Math.floor(loc.y) - 0.5;
        Vec3 foldedLoc = new Vec3(loc.x, center.y + fracOffset, loc.z);
        // The x and z of loc pass through untouched; only Y can differ by whole periods between
        // the hit location and the folded block centre.
        return original.call(foldedLoc, center);
    }

    /**
     * Pass the folded hit result to the game mode's block interaction.
     */
    @WrapOperation(
            method = "handleUseItemOn",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerPlayerGameMode;useItemOn(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/phys/BlockHitResult;)Lnet/minecraft/world/InteractionResult;"))
    private InteractionResult biblioteca$foldUseItemOnHitResult(ServerPlayerGameMode gameMode, ServerPlayer serverPlayer,
                                                                Level level, ItemStack stack, InteractionHand hand,
                                                                BlockHitResult hit, Operation<InteractionResult> original) {
        return original.call(gameMode, serverPlayer, level, stack, hand, biblioteca$foldHitResult(serverPlayer, hit));
    }

    /** The hit result with its block pos folded; returned unchanged off a loop or with nothing to fold. */
    private BlockHitResult biblioteca$foldHitResult(ServerPlayer serverPlayer, BlockHitResult hit) {
        ServerLevel level = serverPlayer.level();
        if (!LoopingRegistry.isLooping(level)) return hit;

        BlockPos raw = hit.getBlockPos();
        BlockPos folded = SeamPositions.foldBlockPos(level, raw);
        // An unchanged pos returns the original object, so no new hit result is built for moves
        // that need no fold.
        if (folded.equals(raw)) return hit;

        /* The hit location moves by the same Y shift as the block pos, so both stay in the same window. */
        double shift = folded.getY() - raw.getY();
        Vec3 location = hit.getLocation();
        return new BlockHitResult(location.add(0, shift, 0), hit.getDirection(), folded, hit.isInside());
    }
}
