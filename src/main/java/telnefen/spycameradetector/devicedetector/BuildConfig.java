package telnefen.spycameradetector.devicedetector;

public final class BuildConfig {
}
