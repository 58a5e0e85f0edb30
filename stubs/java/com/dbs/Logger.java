/*
 * Stand-in for the outside SDK: the host's com.dbs.Logger.
 * Only its debug switch; the host may set it (off by default).
 */
package com.dbs;

public class Logger {
    public static boolean DEBUG = false;
}
