package com.caldenex.child;

/**
 * The build constants the Android Gradle plugin generates for the app. The flavour built is
 * "produce" (LoginActivity has it inlined as the literal "produce").
 */
public final class BuildConfig {
    public static final String FLAVOR = "produce";
}
