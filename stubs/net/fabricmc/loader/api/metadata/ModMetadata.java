// Stand-in for Fabric Loader's ModMetadata (not served here): only what the stand-ins use.
package net.fabricmc.loader.api.metadata;

public interface ModMetadata {
	String getId();
}
