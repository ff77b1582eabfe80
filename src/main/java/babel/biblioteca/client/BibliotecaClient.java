/*
 * Applies server looping-state payloads to LoopingDimensionCache, gives LoopingRegistry the
 * cache's lookups as its client checkers, and empties the cache on disconnect. A payload that
 * changes the current dimension's looping flag or sky mode also calls the level extractor's
 * allChanged().
 */
package babel.biblioteca.client;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SkyLightMode;
import babel.biblioteca.network.LoopingStatePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class BibliotecaClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(LoopingStatePayload.TYPE, (payload, context) -> {
            // hop to the client thread before touching mc
            context.client().execute(() -> {
                var mc = context.client();
                // The current dimension's state is captured before applying so the comparison
                // below can see a change; with no level loaded, nothing is compared and nothing is
                // rebuilt.
                var dimension = mc.level == null ? null : mc.level.dimension();
                boolean previousLooping = dimension != null && LoopingDimensionCache.isLooping(dimension);
                SkyLightMode previousSkyMode = dimension == null ? null : LoopingDimensionCache.getSkyLightMode(dimension);
                LoopingDimensionCache.applyPayload(payload);
                if (dimension != null && (previousLooping != LoopingDimensionCache.isLooping(dimension)
                        || previousSkyMode != LoopingDimensionCache.getSkyLightMode(dimension))) {
                    // A payload that changes only the beacon or void-fog flags does not reach this
                    // call.
                    mc.levelExtractor.allChanged();
                }
            });
        });

        LoopingRegistry.setClientChecker(LoopingDimensionCache::isLooping);
        LoopingRegistry.setClientBeaconChecker(LoopingDimensionCache::beaconsIgnoreSky);
        LoopingRegistry.setClientNoVoidFogChecker(LoopingDimensionCache::hasNoVoidFog);
        LoopingRegistry.setClientSkyLightModeGetter(LoopingDimensionCache::getSkyLightMode);

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // The cache is cleared on the client thread, the same thread that payloads are applied
            // on.
            client.execute(LoopingDimensionCache::clear);
        });
    }
}
