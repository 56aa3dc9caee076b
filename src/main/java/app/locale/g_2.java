package app.locale;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Platform LocaleList creation (API 24 and later).
 */
public final class g_2 {
    private g_2() {
    }

    public static LocaleList a(Locale... locales) {
        return new LocaleList(locales);
    }
}
