/*
 * Server-side setup for the Y-looping mod. It routes the server half of LoopingRegistry's lookups
 * to LoopingDimensionManager, registers the seam-crossing statistic, the clientbound state payload
 * and the operator-only /biblioteca command tree. State flows one way. A command writes a setting
 * into LoopingDimensionManager, then calls broadcastState, which rebuilds a full snapshot with
 * currentPayload and sends it to every player. Joining players get the same full snapshot, so
 * clients never receive partial updates.
 */
package babel.biblioteca;

import babel.biblioteca.network.LoopingStatePayload;
import babel.biblioteca.world.LoopingDimensionManager;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server entry point for biblioteca: wires the server-side checks into
 * {@link LoopingRegistry}, registers the seam-crossing statistic, the state
 * sync payload and the {@code /biblioteca} command tree.
 */
public class Biblioteca implements ModInitializer {
	/**
	 * Also serves as the namespace of the seam-crossing statistic ID in SeamStats.
	 */
	public static final String MOD_ID = "biblioteca";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// These replace LoopingRegistry's server defaults, which report false or
		// SkyLightMode.DEFAULT for every dimension, so server-side levels answer from
		// LoopingDimensionManager; the client-side lookups are not touched here.
		LoopingRegistry.setServerChecker(LoopingDimensionManager::isLooping);
		LoopingRegistry.setServerBeaconChecker(LoopingDimensionManager::beaconIgnoresSky);
		LoopingRegistry.setServerNoVoidFogChecker(LoopingDimensionManager::hasNoVoidFog);
		LoopingRegistry.setServerSkyLightModeGetter(LoopingDimensionManager::getSkyLightMode);

		// Seam crossings are a statistic custom to this mod.
		SeamStats.init();

		// Send the current state to each player as they join.
		PayloadTypeRegistry.clientboundPlay().register(LoopingStatePayload.TYPE,
				LoopingStatePayload.STREAM_CODEC);
		// The payload type is registered on the line above, before any send can happen. The
		// snapshot is built at join time, so changes made before a player joined are included.
		ServerPlayConnectionEvents.JOIN.register((handler, loginSender, server) ->
				ServerPlayNetworking.send(handler.getPlayer(), currentPayload()));

		registerCommands();

		LOGGER.info("[Biblioteca] Y-looping mod initialized.");
	}

	/**
	 * Builds the syncing payload for the server's current state, keyed by
	 * dimension identifier strings.
	 */
	public static LoopingStatePayload currentPayload() {
		// Every dimension is converted from a ResourceKey to its identifier string, and the
		// sky-light map is rekeyed the same way. The payload therefore carries only strings and
		// SkyLightMode values.
		return new LoopingStatePayload(
				keysOf(LoopingDimensionManager.getLoopingDimensions()),
				keysOf(LoopingDimensionManager.getBeaconIgnoresSkyDimensions()),
				keysOf(LoopingDimensionManager.getNoVoidFogDimensions()),
				LoopingDimensionManager.getSkyLightModes().entrySet().stream()
						.collect(Collectors.toMap(entry -> entry.getKey().identifier().toString(),
								Map.Entry::getValue)));
	}

	/** Resolves level keys to their identifier strings. */
	private static Set<String> keysOf(Set<ResourceKey<Level>> dimensions) {
		// Collectors.toSet gives no ordering guarantee, so receivers must not rely on order.
		return dimensions.stream().map(key -> key.identifier().toString()).collect(Collectors.toSet());
	}

	/**
	 * Broadcasts the current state to every connected player.
	 */
	public static void broadcastState(MinecraftServer server) {
		// Built once and the same instance is sent to every player, rather than one snapshot per
		// player.
		LoopingStatePayload payload = currentPayload();
		server.getPlayerList().getPlayers()
				.forEach(player -> ServerPlayNetworking.send(player, payload));
	}

	/**
	 * Registers the {@code /biblioteca} command tree, gated behind operator (level 2) permission.
	 */
	private static void registerCommands() {
		// The requires check on the root literal gates every subcommand below it, so none of them
		// needs its own permission check.
		var opPermission = new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS);

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal("biblioteca")
								.requires(source -> source.permissions().hasPermission(opPermission))
								.then(loopingCommand())
								.then(dimensionAttribute("beacon", "ignoresSky", "Beacon ignores sky",
										LoopingDimensionManager::beaconIgnoresSky,
										LoopingDimensionManager::setBeaconIgnoresSky))
								.then(dimensionAttribute("no_void_fog", "disabled", "No void fog",
										LoopingDimensionManager::hasNoVoidFog,
										LoopingDimensionManager::setNoVoidFog))
								.then(skyLightCommand())));
	}

	/**
	 * {@code /biblioteca sky_light [mode]}: with no argument, reports the
	 * current dimension's sky-light mode; with one, sets it and syncs.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> skyLightCommand() {
		// With no argument the command acts on the dimension of the level the command source is
		// in, not on a named dimension.
		LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("sky_light")
				.executes(ctx -> {
					var dimension = ctx.getSource().getLevel().dimension();
					SkyLightMode current = LoopingDimensionManager.getSkyLightMode(dimension);
					ctx.getSource().sendSuccess(() -> Component.translatable(
							"biblioteca.command.sky_light.query",
							dimension.identifier().toString(),
							Component.translatable(current.translationKey()), current.id()), false);
					return 1;
				});
		// Each SkyLightMode id becomes its own literal, so only known modes parse. Each lambda
		// captures its own loop value of mode.
		for (SkyLightMode mode : SkyLightMode.values()) {
			// One literal child per mode.
			command.then(Commands.literal(mode.id()).executes(ctx -> {
				var dimension = ctx.getSource().getLevel().dimension();
				// The setting must be stored before broadcastState runs, because the broadcast
				// reads current state. The reverse order would send the old mode.
				LoopingDimensionManager.setSkyLightMode(dimension, mode);
				broadcastState(ctx.getSource().getServer());
				ctx.getSource().sendSuccess(() -> Component.translatable(
						"biblioteca.command.sky_light.set",
						dimension.identifier().toString(),
						Component.translatable(mode.translationKey()), mode.id()), true);
				return 1;
			}));
		}
		return command;
	}

	private static LiteralArgumentBuilder<CommandSourceStack> loopingCommand() {
		return Commands.literal("looping")
				.then(Commands.literal("list")
						.executes(ctx -> {
							Set<ResourceKey<Level>> dimensions =
									LoopingDimensionManager.getLoopingDimensions();
							// Identifiers are sorted for stable output. For example, an empty set
							// prints "(none)" and the command result is 0.
							String list = dimensions.isEmpty() ? "(none)" :
									dimensions.stream()
											.map(key -> key.identifier().toString())
											.sorted()
											.collect(Collectors.joining(", "));
							ctx.getSource().sendSuccess(() -> Component.literal("Looping dimensions: " + list), false);
							return dimensions.size();
						}))
				.then(Commands.literal("set")
						.then(Commands.argument("dimension", DimensionArgument.dimension())
								.then(Commands.argument("enabled", BoolArgumentType.bool())
										.executes(ctx -> {
											// The dimension argument is read as a plain identifier
											// and wrapped in a DIMENSION key. Unlike the other
											// subcommands, this targets the named dimension rather
											// than the source's own.
											Identifier dimension = IdentifierArgument.getId(ctx, "dimension");
											ResourceKey<Level> dimensionKey = ResourceKey.create(Registries.DIMENSION, dimension);
											boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
											LoopingDimensionManager.setLooping(dimensionKey, enabled);
											broadcastState(ctx.getSource().getServer());
											ctx.getSource().sendSuccess(() -> Component.literal("Set looping for " + dimension + " = " + enabled), true);
											return 1;
										}))));
	}

	/**
	 * Builds a dimension-scoped boolean config command: queried without an
	 * argument (reporting the current dimension's value), set with one.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> dimensionAttribute(String literal,
			String argument, String label,
			Predicate<ResourceKey<Level>> query,
			BiConsumer<ResourceKey<Level>, Boolean> setter) {
		// Shared builder for the beacon and no_void_fog toggles. The bare literal queries, and the
		// boolean argument sets the value and then broadcasts.
		return Commands.literal(literal)
				.executes(ctx -> {
					var dimension = ctx.getSource().getLevel().dimension();
					boolean value = query.test(dimension);
					ctx.getSource().sendSuccess(() -> Component.literal(
							label + " in " + dimension.identifier() + " = " + value), false);
					// The result is 1 or 0 to mirror the flag, so the query's outcome can be read
					// from its return value as well as its message.
					return value ? 1 : 0;
				})
				.then(Commands.argument(argument, BoolArgumentType.bool())
						.executes(ctx -> {
							var dimension = ctx.getSource().getLevel().dimension();
							boolean value = BoolArgumentType.getBool(ctx, argument);
							setter.accept(dimension, value);
							broadcastState(ctx.getSource().getServer());
							ctx.getSource().sendSuccess(() -> Component.literal(
									label + " in " + dimension.identifier() + " = " + value), true);
							return 1;
						}));
	}
}
