/*
 * Declares a class whose only member is an empty nested class e.
 */
package com.ironsource;

public final class h6_2 {
    public static final class e {
    }
}
