/*
 * Exposes one custom permission string, prefixed with the app package.
 */
package com.example.xunchewei;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.example.xunchewei.permission.JPUSH_MESSAGE";
  }
}
