package com.garlator.EggSmasher;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
