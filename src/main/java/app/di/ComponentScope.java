package app.di;

/** Marks the component whose objects live as long as the application. */
public interface ComponentScope {
}
