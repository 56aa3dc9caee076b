/*
 * An abstract base for view-model components that declares no members of its own.
 */
package app.viewmodel.di;

import app.di.ComponentMarker;

public abstract class ViewModelComponentBase implements ComponentMarker {
}
