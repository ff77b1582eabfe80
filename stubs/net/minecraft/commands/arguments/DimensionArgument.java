// Stand-in for Minecraft's DimensionArgument (not served here): parses a dimension identifier.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.resources.Identifier;

public class DimensionArgument implements ArgumentType<Identifier> {
	private static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType(new LiteralMessage("Invalid dimension identifier"));

	public static DimensionArgument dimension() {
		return new DimensionArgument();
	}

	@Override
	public Identifier parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		while (reader.canRead() && Identifier.isAllowedInIdentifier(reader.peek())) reader.skip();
		try {
			return Identifier.parse(reader.getString().substring(start, reader.getCursor()));
		} catch (IllegalArgumentException e) {
			reader.setCursor(start);
			throw ERROR_INVALID.createWithContext(reader);
		}
	}
}
