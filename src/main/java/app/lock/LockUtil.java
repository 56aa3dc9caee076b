package app.lock;

/** Checks a lazily created singleton's holder before the created object replaces it. */
public final class LockUtil {
    private LockUtil() {
    }

    /** The holder must still be the placeholder, or be this very instance (a reentrant creation). */
    public static Object checkReentrant(Object current, Object created) {
        return replaceIfLazy(current, created);
    }

    public static Object replaceIfLazy(Object current, Object created) {
        if (!(current instanceof LazyHolderLock) && current != created) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + current + " & " + created + ". This is likely due to a circular dependency.");
        }
        return created;
    }
}
