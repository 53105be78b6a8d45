/*
 * Holds a global flag that Net reads each time it sends a request.
 */
package net.duohuo.core;

public class Const {

    // When true, Net sends a request once more after a network error.
    public static boolean net_error_try;
}
