/*
 * An abstract base joining ComponentScope and ComponentMarker for application components, with no
 * members of its own.
 */
package app.viewmodel.di;

import app.di.ComponentMarker;
import app.di.ComponentScope;

public abstract class ApplicationComponentBase implements ComponentScope, ComponentMarker {
}
