package com.cyvolia.qsw.c1wan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
