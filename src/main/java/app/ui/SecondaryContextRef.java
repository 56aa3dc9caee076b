/*
 * Keeps one final TemplateListSheet reference, given once at construction.
 */
package app.ui;

public final class SecondaryContextRef {
    public final TemplateListSheet context;

    public SecondaryContextRef(TemplateListSheet context) {
        this.context = context;
    }
}
