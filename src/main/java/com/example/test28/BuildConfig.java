package com.example.test28;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
