// Stand-in for Minecraft's Identifier (not served here): only what biblioteca uses.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class Identifier {
	public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);

	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		if (!isValid(namespace, "_-.") || !isValid(path, "_-./")) {
			throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
		}
		this.namespace = namespace;
		this.path = path;
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public static Identifier withDefaultNamespace(String path) {
		return new Identifier("minecraft", path);
	}

	/** Parses {@code namespace:path}; a bare path takes the minecraft namespace. */
	public static Identifier parse(String id) {
		// A leading colon fails here because an empty namespace is invalid; Minecraft reads
		// ":path" as minecraft:path.
		int colon = id.indexOf(':');
		return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
	}

	public static DataResult<Identifier> read(String id) {
		try {
			return DataResult.success(parse(id));
		} catch (IllegalArgumentException e) {
			return DataResult.error(() -> "Not a valid identifier: " + id);
		}
	}

	public static boolean isAllowedInIdentifier(char c) {
		return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
	}

	private static boolean isValid(String part, String extra) {
		if (part.isEmpty()) return false;
		for (char c : part.toCharArray()) {
			if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || extra.indexOf(c) >= 0)) return false;
		}
		return true;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}
}
