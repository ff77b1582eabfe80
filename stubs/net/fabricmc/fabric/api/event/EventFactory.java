// Stand-in for Fabric API's EventFactory (not served here): only what the stand-ins use.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
	private EventFactory() {}

	public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
		return new Event<>() {
			private final List<T> listeners = new ArrayList<>();

			{
				update();
			}

			// Unlike Fabric, this stub accepts a null listener and has no phases.
			@Override
			public void register(T listener) {
				listeners.add(listener);
				update();
			}

			@SuppressWarnings("unchecked")
			private void update() {
				invoker = invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
			}
		};
	}
}
