/*
 * Wraps an Android LocaleList behind LocaleListInterface, forwarding get, size, isEmpty, toString,
 * hashCode and language-tag output to the wrapped list. equals compares this list with whatever
 * the other interface instance returns from b(), which here is the list itself, so two wrappers of
 * equal lists are equal and share a hash code.
 */
package app.locale;

import androidx.core.util.ObjectsCompat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListPlatform implements LocaleListInterface
{
    public final LocaleList localeList;
    
    /**
     * The argument is cast, so a non-LocaleList object fails with ClassCastException here; null
     * passes the cast and fails only on first use.
     */
    public LocaleListPlatform(final Object o) {
        this.localeList = (LocaleList) o;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // The argument must be a LocaleListInterface. Its b() is compared with this list through ObjectsCompat.equals.
        return ObjectsCompat.equals(((LocaleListInterface) o).b(), this.localeList);
    }
    
    @Override
    public final Locale get(final int n) {
        return this.localeList.get(n);
    }
    
    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }
    
    @Override
    public final String a() {
        // Gives the comma-separated form that AppLocaleList.b splits back into locales.
        return this.localeList.toLanguageTags();
    }
    
    @Override
    public final String toString() {
        return this.localeList.toString();
    }
    
    @Override
    public final Object b() {
        return this.localeList;
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }
}
