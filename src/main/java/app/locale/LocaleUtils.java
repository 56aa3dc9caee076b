/*
 * Locale helpers for parsing language tags and for deciding whether two locales count as the same
 * language and script. The match test rejects different languages and the listed pseudo-locales,
 * then compares scripts when the first locale names one, otherwise countries.
 */
package app.locale;

import java.util.Locale;

public abstract class LocaleUtils
{
    /**
     * Locale.equals compares every field, so only these exact locales count as pseudo-locales;
     * en-XA with an added variant would not match.
     */
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    /**
     * Locale.forLanguageTag does not throw on ill-formed tags; it keeps the well-formed part
     * before the first bad subtag.
     */
    public static Locale forLanguageTag(final String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }

    public static boolean isSameLanguageAndScript(final Locale locale1, final Locale locale2) {
        boolean b;
        // Equal locales match even when they are pseudo-locales, because this check runs first.
        if (locale1.equals(locale2)) {
            b = true;
        }
        else if (!locale1.getLanguage().equals(locale2.getLanguage())) {
            b = false;
        }
        else {
            final Locale[] array = PSEUDO_LOCALES;
            int length;
            int i = 0;
            length = array.length;
            // length is reused as a found flag: 1 when locale1 equals a pseudo-locale, 0 after
            // scanning them all without a match.
            while (true) {
                if (i >= length) {
                    length = 0;
                    break;
                }
                if (array[i].equals(locale1)) {
                    length = 1;
                    break;
                }
                ++i;
            }
            if (length != 0) {
                b = false;
            }
            else {
                final Locale[] array2 = PSEUDO_LOCALES;
                int length2;
                int j = 0;
                length2 = array2.length;
                // Same scan for locale2, so a pseudo-locale on either side means no match.
                while (true) {
                    if (j >= length2) {
                        length2 = 0;
                        break;
                    }
                    if (array2[j].equals(locale2)) {
                        length2 = 1;
                        break;
                    }
                    ++j;
                }
                if (length2 != 0) {
                    b = false;
                }
                else {
                    // The test is not symmetric: en against en-GB gives true because an empty
                    // country accepts any, but en-GB against en gives false since GB differs from
                    // the empty country.
                    final String script1 = locale1.getScript();
                    if (script1.isEmpty()) {
                        final String country1 = locale1.getCountry();
                        b = (country1.isEmpty() || country1.equals(locale2.getCountry()));
                    }
                    else {
                        // With a script on locale1 only scripts decide, so zh-Hant against
                        // zh-Hant-TW gives true and countries are ignored.
                        b = script1.equals(locale2.getScript());
                    }
                }
            }
        }
        return b;
    }
}
