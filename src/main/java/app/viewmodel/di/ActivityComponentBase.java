/*
 * An abstract base for activity-level components; it adds nothing to ComponentMarker.
 */
package app.viewmodel.di;

import app.di.ComponentMarker;

public abstract class ActivityComponentBase implements ComponentMarker {
}
