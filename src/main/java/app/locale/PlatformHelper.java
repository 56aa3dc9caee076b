/*
 * Two thin static wrappers over Android calls: the first entry of a LocaleList, and a system
 * pointer icon resolved from a context.
 */
package app.locale;

import android.content.Context;
import android.os.LocaleList;
import android.view.PointerIcon;

import java.util.Locale;

public abstract class PlatformHelper
{
    public static Locale getFirstLocale(final LocaleList localeList) {
        return localeList.get(0);
    }
    
    // 1002 is the hand pointer type
    public static PointerIcon getSystemPointerIcon(final Context context) {
        return PointerIcon.getSystemIcon(context, 1002);
    }
}
