package app.di;

/** Supplies one object of the dependency graph. */
public interface Provider {
    Object get();
}
