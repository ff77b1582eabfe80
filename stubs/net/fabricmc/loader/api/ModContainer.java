// Stand-in for Fabric Loader's ModContainer (not served here): only what the stand-ins use.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
	ModMetadata getMetadata();
}
