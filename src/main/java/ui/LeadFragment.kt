package ui

/** The add-customer step that assigns the first subscription plan (step 3). */
typealias LeadFragment = app.ui.CxSubPlanFragment
