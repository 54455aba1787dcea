package sk.minotra.zombiechase;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
