package app.session

import app.notification.NotificationItem
import common.Event

/** A stored or received notification, handed out once to the screen that shows it. */
typealias NotificationEvent = Event<NotificationItem>
