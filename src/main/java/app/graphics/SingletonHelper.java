/*
 * Exposes one shared INSTANCE of this GraphicsHelper, which declares no other members.
 */
package app.graphics;

public final class SingletonHelper implements GraphicsHelper {
   public static final SingletonHelper INSTANCE = new SingletonHelper();
}
