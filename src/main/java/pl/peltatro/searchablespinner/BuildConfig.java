package pl.peltatro.searchablespinner;

public final class BuildConfig {
}
