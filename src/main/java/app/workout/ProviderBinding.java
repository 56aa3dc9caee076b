/*
 * Stores a MultiTypeAdapter and an ExerciseViewHolder2 as a DragCallback, declaring no methods of
 * its own beyond the constructor.
 */
package app.workout;

import app.diet.MultiTypeAdapter;

import app.picker.drag.DragCallback;

public final class ProviderBinding implements DragCallback {

   public final MultiTypeAdapter source;
   public final ExerciseViewHolder2 owner;

   public ProviderBinding(MultiTypeAdapter source, ExerciseViewHolder2 owner) {
      this.source = source;
      this.owner = owner;
   }

}
