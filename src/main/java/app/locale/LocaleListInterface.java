package app.locale;

import java.util.Locale;

/**
 * A list of locales in order of preference, backed by the platform LocaleList or by a plain array.
 */
public interface LocaleListInterface {
    Locale get(int index);

    /** The locales as comma-separated language tags, e.g. "en-US,fr". */
    String a();

    /** The platform LocaleList behind this list, or null when there is none. */
    Object b();

    boolean isEmpty();

    int size();
}
