/*
 * Defines a callback that an implementer receives with the chosen ExerciseVo.
 */
package app.ui;

import com.obdazo.ims.model.ExerciseVo;

public interface ExerciseListener {
    void onExerciseSelected(ExerciseVo exercise);
}
