package com.norvinex.learn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission name for the MiPush receiver, generated from the app manifest.
   */
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.norvinex.learn.permission.MIPUSH_RECEIVE";
  }
}
