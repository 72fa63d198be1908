/*
 * Holds the custom push-message permission name as a compile-time constant.
 */
package com.zenraro.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zenraro.app.permission.JPUSH_MESSAGE";
  }
}
