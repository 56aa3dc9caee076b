package app.di;

/** Marks the app's generated dependency components. */
public interface ComponentMarker {
}
