package app.api;

/**
 * Marks an object that carries what a background request needs to report back to its screen (the
 * screen and the data it sent); the runner that executes the request reads its fields.
 */
public interface ApiCallback {
}
