package com.google.android.gms.b;

/**
 * Stand-in for the Play services request type that wv names; nothing uses its members.
 */
public abstract class ph<T> {
}
