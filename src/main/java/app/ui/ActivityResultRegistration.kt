package app.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

/**
 * Registers [contract] with a callback typed for any result (e.g. a merged observer that is also
 * an [ActivityResultCallback] of Any): each [ActivityResult] is handed to it unchanged.
 */
fun <I> Fragment.registerForActivityResult(
    contract: ActivityResultContract<I, ActivityResult>,
    callback: ActivityResultCallback<Any>
): ActivityResultLauncher<I> = registerForActivityResult(contract) { result: ActivityResult -> callback.onActivityResult(result) }
