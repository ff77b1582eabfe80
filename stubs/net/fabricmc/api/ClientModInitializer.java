// Stand-in for Fabric Loader's ClientModInitializer (not served here): only what biblioteca uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
