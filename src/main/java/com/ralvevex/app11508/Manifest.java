/*
 * Exposes the C2D_MESSAGE permission string, scoped under the app's own package name.
 */
package com.ralvevex.app11508;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralvevex.app11508.permission.C2D_MESSAGE";
  }
}
