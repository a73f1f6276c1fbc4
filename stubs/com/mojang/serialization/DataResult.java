/*
 * Stand-in for DataFixerUpper's DataResult (not served by a registry): a value or an error.
 */
package com.mojang.serialization;

import java.util.Optional;

public final class DataResult<R> {
  private final R value;
  private final Error<R> error;

  private DataResult(R value, Error<R> error) {
    this.value = value;
    this.error = error;
  }

  public static <R> DataResult<R> success(R value) {
    return new DataResult<>(value, null);
  }

  public static <R> DataResult<R> error(String message) {
    return new DataResult<>(null, new Error<>(message));
  }

  public Optional<R> result() {
    return Optional.ofNullable(this.value);
  }

  public Optional<Error<R>> error() {
    return Optional.ofNullable(this.error);
  }

  public record Error<R>(String message) {}
}
