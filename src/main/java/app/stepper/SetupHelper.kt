package app.stepper

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView

/** Sets up a stepper form (form view, listener, steps) and builds it with init(). */
typealias SetupHelper = VerticalStepperFormView.Builder
