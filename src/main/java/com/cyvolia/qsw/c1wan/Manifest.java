/*
 * Exposes a broadcast permission name as a compile-time string constant.
 */
package com.cyvolia.qsw.c1wan;

public final class Manifest {
    public final static class permission {
        public static final String c1wan="game.sdk.permission.broadcast.com.knight.hqs.c1wan";
    }
}
