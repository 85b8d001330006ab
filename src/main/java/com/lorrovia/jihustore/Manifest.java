package com.lorrovia.jihustore;

/**
 * Holds the custom permission name used for push messages.
 */
public final  class Manifest {
  public static final class permission {
    /**
     * Permission to receive messages from the JPush service.
     */
    public static final java.lang.String JPUSH_MESSAGE = "com.lorrovia.jihustore.permission.JPUSH_MESSAGE";
  }
}
