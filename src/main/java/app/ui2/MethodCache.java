/*
 * Keeps two process-wide statics: a CacheMap from Kotlin class handles of Arguments subtypes to
 * Method objects, and a one-element parameter-type array holding Bundle.class. That array has the
 * form reflective method lookup expects for a single Bundle parameter.
 */
package app.ui2;

import android.os.Bundle;

import collection.CacheMap;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class MethodCache {
  @NotNull
  public static final Class<Bundle>[] argTypes = new Class[] {Bundle.class};

  /**
   * A single shared instance, so every caller reads and writes the same cache.
   */
  @NotNull
  public static final CacheMap<kotlin.reflect.d_2<? extends Arguments>, Method> methodCache = new CacheMap<>();

  @NotNull
  public static final CacheMap<kotlin.reflect.d_2<? extends Arguments>, Method> getMethodCache() {
    return methodCache;
  }

  @NotNull
  public static final Class<Bundle>[] getArgTypes() {
    return argTypes;
  }
}
