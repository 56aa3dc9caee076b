package app.components

import ernestoyaquello.com.verticalstepperform.Step

/**
 * The check result of a step's data: [isValid], with [message] saying why not; [kind] tags the
 * kind of step that made it.
 */
class SelectionItem(val message: String, val kind: Int, isValid: Boolean) : Step.IsDataValid(isValid, message)
