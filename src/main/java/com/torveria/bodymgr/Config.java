/*
 * Holds a debug switch as a compile-time constant set to true.
 */
package com.torveria.bodymgr;

public final class Config {
  public static final boolean DEBUG = true;
}
