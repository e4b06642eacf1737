/*
 * Immutable holder for a value that may be null, where null counts as absent. It can be built with
 * null, get returns the raw value, and map, orElse and ifPresent skip or replace a null.
 */
package app.wifi.util;

public final class OptionalValue<T> {
    public final T value;

    public OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value);
    }

    public T get(){
        return value;
    }

    public <S> OptionalValue<S> map(java.util.function.Function<? super T, ? extends S> mapper) {
        // When the value is null, the mapper is never called. When the mapper returns null, the
        // result is also absent.
        return new OptionalValue<>(value == null ? null : mapper.apply(value));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(java.util.function.Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
