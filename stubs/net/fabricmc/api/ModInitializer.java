// Stand-in for Fabric Loader's ModInitializer (not served here): only what biblioteca uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
	void onInitialize();
}
