package app.locale;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class AppLocaleList {
    /**
     * Default for null or empty input, built from zero locales.
     */
    public static final AppLocaleList b = a();
    public final LocaleListInterface a;

    public AppLocaleList(LocaleListInterface impl) {
        this.a = impl;
    }

    // Uses the platform LocaleList from API 24 on
    public static AppLocaleList a(final Locale... locales) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList list = new LocaleList(locales);
            return new AppLocaleList(new LocaleListPlatform(list));
        }
        return new AppLocaleList(new LocaleListArray(locales));
    }

    public static AppLocaleList b(final String languageTags) {
        // Null and "" share the cached instance rather than building a new one.
        if ((languageTags == null) || languageTags.isEmpty()) {
            return b;
        }
        // Limit -1 keeps trailing empty strings, so "en,fr," yields three tags, the last one
        // empty.
        String[] tags = languageTags.split(",", -1);
        int length = tags.length;
        Locale[] locales = new Locale[length];
        for (int i = 0; i < length; i++) {
            locales[i] = LocaleUtils.forLanguageTag(tags[i]);
        }
        return a(locales);
    }

    public Locale c(final int index) {
        return a.get(index);
    }

    @Override
    public boolean equals(final Object that) {
        // Equality and hash both come from the wrapped list.
        if (!(that instanceof AppLocaleList)) {
            return false;
        }
        return this.a.equals(((AppLocaleList) that).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
