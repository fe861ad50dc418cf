package com.app.imagepickerlibrary;

public final class BuildConfig {
}
