package app.notification

import com.obdazo.ims.features.notification.NotificationActivity

/** The notification screen behind its list: a clicked notification is handled by [activity]. */
class NotificationListener(val activity: NotificationActivity)
