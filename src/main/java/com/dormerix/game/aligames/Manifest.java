/*
 * Holds the string name of the broadcast permission as a constant.
 */
package com.dormerix.game.aligames;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST="com.dormerix.game.aligames.permission.KW_SDK_BROADCAST";
  }
}
