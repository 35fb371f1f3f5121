package com.dralenor.shareapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
