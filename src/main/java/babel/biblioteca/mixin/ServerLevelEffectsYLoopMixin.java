package babel.biblioteca.mixin;

import babel.biblioteca.SeamEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Sounds, level events and particles at a point reach each nearby player at the copy of the point nearest them. In a
/// level that does not loop the helpers answer false or -1, and vanilla's own broadcast runs.
@Mixin(ServerLevel.class)
public abstract class ServerLevelEffectsYLoopMixin {
    /** The range and the packet are vanilla's, the packet built again at each folded height. */
    @Inject(
            method = "playSeededSound(Lnet/minecraft/world/entity/Entity;DDDLnet/minecraft/core/Holder;Lnet/minecraft/sounds/SoundSource;FFJ)V",
            at = @At("HEAD"), cancellable = true)
    private void biblioteca$soundPerListener(Entity except, double x, double y, double z, Holder<SoundEvent> sound,
            SoundSource source, float volume, float pitch, long seed, CallbackInfo ci) {
        // Only a player is excluded. Another source entity passes null, so every nearby player
        // gets the sound. Each packet keeps x and z and takes the folded y.
        if (SeamEffects.broadcastPerListener((ServerLevel) (Object) this, except instanceof Player player ? player : null,
                x, y, z, sound.value().getRange(volume),
                foldedY -> new ClientboundSoundPacket(sound, source, x, foldedY, z, volume, pitch, seed))) {
            // Vanilla is cancelled only when the helper has sent the packets; false means the
            // level does not loop.
            ci.cancel();
        }
    }

    /** Vanilla broadcasts level events 64 blocks around the block's corner. */
    @Inject(method = "levelEvent(Lnet/minecraft/world/entity/Entity;ILnet/minecraft/core/BlockPos;I)V", at = @At("HEAD"), cancellable = true)
    private void biblioteca$levelEventPerListener(Entity source, int type, BlockPos pos, int data, CallbackInfo ci) {
        // BlockPos.containing floors the folded y back to a block: an event at 318 reaches a
        // player at -60 at y -66.
        if (SeamEffects.broadcastPerListener((ServerLevel) (Object) this, source instanceof Player player ? player : null,
                pos.getX(), pos.getY(), pos.getZ(), 64.0,
                foldedY -> new ClientboundLevelEventPacket(type, BlockPos.containing(pos.getX(), foldedY, pos.getZ()), data, false))) {
            ci.cancel();
        }
    }

    /** The general overload, which the shorter ones call, so every broadcast of particles passes through it. */
    @Inject(
            method = "sendParticles(Lnet/minecraft/core/particles/ParticleOptions;ZZDDDIDDDDDDLnet/minecraft/network/protocol/game/ClientboundLevelParticlesPacket$RandomizationType;)I",
            at = @At("HEAD"), cancellable = true)
    private void biblioteca$particlesPerListener(ParticleOptions particle, boolean overrideLimiter, boolean alwaysShow,
            double x, double y, double z, int count, double xDist, double yDist, double zDist, double xSpeed,
            double ySpeed, double zSpeed, ClientboundLevelParticlesPacket.RandomizationType randomizationType,
            CallbackInfoReturnable<Integer> cir) {
        // -1 means the level does not loop. Otherwise this is the count of players sent to,
        // returned in place of vanilla's count.
        int sent = SeamEffects.broadcastParticles((ServerLevel) (Object) this, particle, overrideLimiter, alwaysShow,
                x, y, z, count, xDist, yDist, zDist, xSpeed, ySpeed, zSpeed, randomizationType);
        if (sent >= 0) cir.setReturnValue(sent);
    }
}
