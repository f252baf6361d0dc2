package com.sylavel.my247cabs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
