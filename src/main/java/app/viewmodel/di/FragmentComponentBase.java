/*
 * An abstract base combining Lifecycle and ComponentMarker for fragment components, with no
 * declarations of its own.
 */
package app.viewmodel.di;

import app.di.ComponentMarker;
import hd.Lifecycle;

public abstract class FragmentComponentBase implements Lifecycle, ComponentMarker {
}
