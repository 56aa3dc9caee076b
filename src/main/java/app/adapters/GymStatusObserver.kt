/*
 * Reacts to LiveData emissions for a profile tab, with behaviour chosen by kind. Kind 0 ignores
 * the emitted value and rebinds the user already stored in the session. Any other kind handles a
 * Success or ErrorResult. A UserVo is saved to the session only when its gym is active, otherwise
 * the owner logs out, and the profile is rebound with that data in both cases.
 */
package app.adapters

import androidx.lifecycle.Observer
import app.api.ErrorResult
import app.api.Success
import com.obdazo.ims.model.UserVo

class GymStatusObserver(
    val owner: ProfileTabFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(input: Any?) {
        when (kind) {

            0 -> {
                owner.bindUserProfile(owner.userSession.user)
            }

            else -> {
                when (input) {

                    is Success -> {
                        when (val data = input.data) {

                            is UserVo -> {
                                // A missing gymInfoVo counts as inactive.
                                val isActive = data.gymInfoVo?.isActive ?: false

                                if (!isActive) {
                                    owner.logout("Gym is not activated!")
                                } else {
                                    owner.userSession.saveUser(data)
                                }

                                owner.bindUserProfile(data)
                            }
                        }
                    }

                    is ErrorResult -> {
                        // The safe cast leaves code null for other exception types, so only a
                        // NetworkException with code 401 logs out; other errors are ignored.
                        val code = (input.exception as? com.obdazo.ims.network.NetworkException)?.errorCode

                        if (code == 401) {
                            owner.logout("Session expired")
                        }
                    }
                }
            }
        }
    }
}
