package com.prirator.thirdparty.com.squareup.timessquare;

/**
 * Internal logging wrapper; logging is disabled.
 */
final class Logr {

    /**
     * Both overloads do nothing, so messages and format arguments are never written.
     */
    public static void d(String message) {
    }

    public static void d(String format, Object... args) {
    }
}
