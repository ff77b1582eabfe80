// Stand-in for Minecraft's Connection (not served here): an in-process pipe handing each packet to the other side.
package net.minecraft.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class Connection {
	private final Consumer<Packet<?>> receiver;

	public Connection(Consumer<Packet<?>> receiver) {
		this.receiver = receiver;
	}

	public void send(Packet<?> packet) {
		receiver.accept(packet);
	}
}
