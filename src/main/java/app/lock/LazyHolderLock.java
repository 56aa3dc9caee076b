package app.lock;

/** The placeholder a lazily created singleton holds (and locks on) until it is created. */
public final class LazyHolderLock {
}
