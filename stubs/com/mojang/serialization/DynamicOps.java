// Stand-in for DataFixerUpper's DynamicOps (not served here): only what biblioteca's codecs need.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> input);

    DataResult<Stream<T>> getStream(T input);

    T createMap(Map<T, T> map);

    DataResult<Consumer<BiConsumer<T, T>>> getMapEntries(T input);
}
