package app.graphics;

/**
 * Marks the shared graphics helper holders (singleton instances and scratch objects).
 */
public interface GraphicsHelper {
}
