package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Editing the gym's details: the user picks what to change (contact person, GST and tax, charges,
 * UPI collection) and that screen opens. Closing the choice closes this screen.
 */
class EditGymInfoActivity : AppCompatActivity() {

    private val choices = listOf(
        "Contact Person" to GymContactActivity::class.java,
        "GST & Tax" to GymGSTINActivity::class.java,
        "Registration Charges" to GymChargesActivity::class.java,
        "UPI Collection" to AddUPIActivity::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle("Edit Gym Details")
            .setItems(choices.map { it.first }.toTypedArray()) { _, which ->
                startActivity(Intent(this, choices[which].second))
                finish()
            }
            .setOnCancelListener { finish() }
            .show()
    }
}
