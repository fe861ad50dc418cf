package com.elmenix.multiselectspinner;

public final class BuildConfig {
}
