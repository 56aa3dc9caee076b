package app.locale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * A locale list kept in a plain array, for platforms without LocaleList. Repeated locales keep
 * their first position only; a null entry is rejected.
 */
public final class LocaleListArray implements LocaleListInterface {
    private static final Locale[] EMPTY = new Locale[0];
    private final Locale[] list;
    private final String tags;

    public LocaleListArray(Locale... locales) {
        if (locales.length == 0) {
            this.list = EMPTY;
            this.tags = "";
            return;
        }
        ArrayList<Locale> kept = new ArrayList<>();
        HashSet<Locale> seen = new HashSet<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < locales.length; i++) {
            Locale locale = locales[i];
            if (locale == null) {
                throw new NullPointerException("list[" + i + "] is null");
            }
            if (seen.add(locale)) {
                Locale copy = (Locale) locale.clone();
                kept.add(copy);
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(copy.toLanguageTag());
            }
        }
        this.list = kept.toArray(new Locale[0]);
        this.tags = sb.toString();
    }

    @Override
    public Locale get(int index) {
        return (index >= 0 && index < list.length) ? list[index] : null;
    }

    @Override
    public String a() {
        return tags;
    }

    @Override
    public Object b() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return list.length == 0;
    }

    @Override
    public int size() {
        return list.length;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LocaleListArray)) {
            return false;
        }
        return Arrays.equals(list, ((LocaleListArray) other).list);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(list);
    }

    @Override
    public String toString() {
        return "[" + tags + "]";
    }
}
