package net.duohuo.magapp;

public final class BuildConfig {

    // The ad flavour, and its native library, are not part of this build.
    public static final boolean cjad = false;
}
