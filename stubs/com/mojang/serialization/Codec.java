// Stand-in for DataFixerUpper's Codec (not served here): only what biblioteca uses.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }
    };

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return Codec.this.parse(ops, input).flatMap(a -> to.apply(a).map(s -> s));
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return Codec.this.encodeStart(ops, from.apply(input));
            }
        };
    }

    default Codec<List<A>> listOf() {
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> result = new ArrayList<>();
                    for (T element : stream.toList()) {
                        int index = result.size();
                        DataResult<List<A>> step = Codec.this.parse(ops, element).map(value -> {
                            result.add(value);
                            return result;
                        });
                        // Stops at the first bad element and keeps no partial list, whereas the
                        // library's list codec reads every element and keeps a partial result.
                        if (step.isError()) {
                            return step.mapError(message -> "Element " + index + ": " + message);
                        }
                    }
                    return DataResult.success(result);
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> result = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> element = Codec.this.encodeStart(ops, value);
                    if (element.isError()) {
                        return element;
                    }
                    result.add(element.getOrThrow());
                }
                return DataResult.success(ops.createList(result.stream()));
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<T, T> input) {
                T value = input.get(ops.createString(name));
                if (value == null) {
                    return DataResult.success(defaultValue);
                }
                return Codec.this.parse(ops, value).mapError(message -> "Field " + name + ": " + message);
            }

            @Override
            public <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> prefix) {
                // A value equal to the default is left out, so fields kept only for reading old
                // data are never written.
                if (Objects.equals(input, defaultValue)) {
                    return DataResult.success(prefix);
                }
                return Codec.this.encodeStart(ops, input)
                        .mapError(message -> "Field " + name + ": " + message)
                        .map(value -> {
                            prefix.put(ops.createString(name), value);
                            return prefix;
                        });
            }
        };
    }

    /// Encodes to a map keyed by the key codec's string form.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMapEntries(input).flatMap(entries -> {
                    Map<T, T> raw = new LinkedHashMap<>();
                    entries.accept(raw::put);
                    Map<K, V> result = new LinkedHashMap<>();
                    for (Map.Entry<T, T> entry : raw.entrySet()) {
                        DataResult<Map<K, V>> step = keyCodec.parse(ops, entry.getKey())
                                .mapError(message -> "Key " + entry.getKey() + ": " + message)
                                .flatMap(key -> elementCodec.parse(ops, entry.getValue())
                                        .mapError(message -> "Value of " + entry.getKey() + ": " + message)
                                        .map(value -> {
                                            result.put(key, value);
                                            return result;
                                        }));
                        // Stops at the first bad entry, whereas the library's map codec keeps the
                        // good entries as a partial result and joins the errors.
                        if (step.isError()) {
                            return step;
                        }
                    }
                    return DataResult.success(result);
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                Map<T, T> result = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    // Checked here because a JSON object's keys can only be strings.
                    DataResult<Map<T, T>> step = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue)
                            .mapError(message -> "Key " + entry.getKey() + ": " + message)
                            .flatMap(key -> elementCodec.encodeStart(ops, entry.getValue())
                                    .mapError(message -> "Value of " + entry.getKey() + ": " + message)
                                    .map(value -> {
                                        result.put(ops.createString(key), value);
                                        return result;
                                    }));
                    if (step.isError()) {
                        return step.map(ops::createMap);
                    }
                }
                return DataResult.success(ops.createMap(result));
            }
        };
    }

    /// Decodes with the first codec, falling back to the second; encodes with whichever side is present.
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Either<F, S>> parse(DynamicOps<T> ops, T input) {
                DataResult<F> left = first.parse(ops, input);
                if (left.isSuccess()) {
                    return left.map(Either::left);
                }
                DataResult<S> right = second.parse(ops, input);
                if (right.isSuccess()) {
                    return right.map(Either::right);
                }
                return DataResult.error(() -> "Matched neither form: " + left.error().orElseThrow().message()
                        + "; " + right.error().orElseThrow().message());
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Either<F, S> input) {
                return input.map(value -> first.encodeStart(ops, value), value -> second.encodeStart(ops, value));
            }
        };
    }
}
