/*
 * Shares one RectF for temporary use, which every caller reads and overwrites, plus a single
 * INSTANCE of this GraphicsHelper.
 */
package app.graphics;

import android.graphics.RectF;

public final class TempRectHolder implements GraphicsHelper {
   public static final RectF TEMP_RECT = new RectF();

   public static final TempRectHolder INSTANCE = new TempRectHolder();
}
