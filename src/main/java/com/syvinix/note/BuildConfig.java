package com.syvinix.note;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
