package steps

import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener

/** A screen that hosts a stepper form and hears it completed or cancelled. */
typealias StepMarker = StepperFormListener
