package app.cache;

/**
 * Settings of an {@link LruCache}: {@code b} is the most entries it keeps.
 */
public final class CacheConfig {
    public final int b;

    public CacheConfig(int maxEntries) {
        this.b = maxEntries;
    }
}
