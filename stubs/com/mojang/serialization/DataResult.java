// Stand-in for DataFixerUpper's DataResult (not served here): only what biblioteca uses.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public sealed interface DataResult<R> {
    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    default Optional<R> result() {
        return this instanceof Success<R> success ? Optional.ofNullable(success.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> error ? Optional.of(error) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    default R getOrThrow() {
        return switch (this) {
            case Success<R> success -> success.value();
            case Error<R> error -> throw new IllegalStateException(error.message());
        };
    }

    default <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    default <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return switch (this) {
            case Success<R> success -> function.apply(success.value());
            case Error<R> error -> new Error<>(error.messageSupplier());
        };
    }

    default DataResult<R> mapError(UnaryOperator<String> function) {
        return this instanceof Error<R> error ? new Error<>(() -> function.apply(error.message())) : this;
    }

    record Success<R>(R value) implements DataResult<R> {
    }

    /**
     * Unlike the library's error, this one holds no partial result and no lifecycle, so no
     * fallback value can be recovered from a failure.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public String toString() {
            return "DataResult.Error[" + message() + "]";
        }
    }
}
