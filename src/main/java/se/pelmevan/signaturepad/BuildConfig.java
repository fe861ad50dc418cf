package se.pelmevan.signaturepad;

public final class BuildConfig {
}
