/*
 * Keeps one final reference to a TemplateListSheet, supplied when constructed.
 */
package app.ui;

public final class PrimaryContextRef {
    public final TemplateListSheet context;

    public PrimaryContextRef(TemplateListSheet context) {
        this.context = context;
    }
}
