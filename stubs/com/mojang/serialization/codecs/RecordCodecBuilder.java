// Stand-in for DataFixerUpper's RecordCodecBuilder (not served here): only what biblioteca uses.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/// One field of a record of type O (or, once applied, the whole record), read as an F.
public abstract class RecordCodecBuilder<O, F> {
    private RecordCodecBuilder() {
    }

    abstract <T> DataResult<F> decode(DynamicOps<T> ops, Map<T, T> input);

    abstract <T> DataResult<Map<T, T>> encode(O input, DynamicOps<T> ops, Map<T, T> prefix);

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>() {
            @Override
            <T> DataResult<F> decode(DynamicOps<T> ops, Map<T, T> input) {
                return codec.decode(ops, input);
            }

            @Override
            <T> DataResult<Map<T, T>> encode(O input, DynamicOps<T> ops, Map<T, T> prefix) {
                return codec.encode(getter.apply(input), ops, prefix);
            }
        };
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMapEntries(input).flatMap(entries -> {
                    Map<T, T> map = new LinkedHashMap<>();
                    entries.accept(map::put);
                    return record.decode(ops, map);
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                return record.encode(input, ops, new LinkedHashMap<>()).map(ops::createMap);
            }
        };
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only a five-field group exists here, while the library's Instance offers groups of many
         * sizes.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(t1, t2, t3, t4, t5);
        }
    }

    /// Five grouped fields (the real library's Products.P5).
    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                             RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                                             RecordCodecBuilder<O, T5> t5) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return new RecordCodecBuilder<>() {
                @Override
                <T> DataResult<R> decode(DynamicOps<T> ops, Map<T, T> input) {
                    // Decoding and encoding stop at the first failing field, whereas the library
                    // goes through every field and joins all their errors.
                    return t1.decode(ops, input).flatMap(v1 -> t2.decode(ops, input).flatMap(v2 ->
                            t3.decode(ops, input).flatMap(v3 -> t4.decode(ops, input).flatMap(v4 ->
                                    t5.decode(ops, input).map(v5 -> function.apply(v1, v2, v3, v4, v5))))));
                }

                @Override
                <T> DataResult<Map<T, T>> encode(O input, DynamicOps<T> ops, Map<T, T> prefix) {
                    return t1.encode(input, ops, prefix).flatMap(map -> t2.encode(input, ops, map))
                            .flatMap(map -> t3.encode(input, ops, map)).flatMap(map -> t4.encode(input, ops, map))
                            .flatMap(map -> t5.encode(input, ops, map));
                }
            };
        }
    }

    /// The real library's util.Function5.
    @FunctionalInterface
    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
}
