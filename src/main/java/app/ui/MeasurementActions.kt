package app.ui

import com.obdazo.ims.features.user.MeasurementListActivity

/** The measurement list screen the rows' menu actions run on. */
class MeasurementActions(val activity: MeasurementListActivity)
