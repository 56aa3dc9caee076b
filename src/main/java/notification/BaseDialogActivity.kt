package notification

import androidx.appcompat.app.AppCompatActivity

/** Base of the screens shown as a dialog over the app (the notification pop-up). */
abstract class BaseDialogActivity : AppCompatActivity()
