package hd;

/** Marks the component that lives for the whole process. */
public interface Lifecycle {
}
