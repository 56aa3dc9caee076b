/*
 * An abstract base for holder types; it declares nothing beyond ComponentMarker.
 */
package app.viewmodel.di;

import app.di.ComponentMarker;

public abstract class ActivityHolderBase implements ComponentMarker {
}
