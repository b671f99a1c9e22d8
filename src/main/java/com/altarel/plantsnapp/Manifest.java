package com.altarel.plantsnapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission string scoped to the application id, so it must change if the package name
     * changes.
     */
    public static final String C2D_MESSAGE="com.altarel.plantsnapp.permission.C2D_MESSAGE";
  }
}
