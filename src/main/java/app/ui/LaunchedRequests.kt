package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.features.user.GymQRActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ExpanseVo
import com.obdazo.ims.model.MsgTemplateVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/*
 * Blocks launched in a view model's scope: each runs one request flow on the IO dispatcher and
 * writes every result (LoadingState, then Success or ErrorResult) into its live data. A trailing
 * continuation argument is the one the call sites pass (null) and is not used.
 */

/** Runs [block] on the IO dispatcher and writes what it emits into [liveData]. */
internal suspend fun collectInto(liveData: MutableLiveData<*>, block: suspend (FlowCollector<Any?>) -> Unit) =
    FlowUtils.flowOn(BlockFlow(block), IoDispatcher).collect(LiveDataForwarder(liveData, 0))

/** Checks the OTP sent to a new customer's mobile; the result's data is the mobile token. */
class VerifyOtpLambda(
    val userId: Int,
    private val result: MutableLiveData<*>,
    private val viewModel: UserViewModel,
    private val mobile: String,
    private val otp: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectInto(result) {
        it.emitRequest { viewModel.repository.api.verifyClientOtp(mobile, otp) }
    }
}

/** Saves an expense. */
class SaveExpanseLambda(
    private val viewModel: ExpanseViewModel,
    private val vo: ExpanseVo,
    private val result: MutableLiveData<*>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        collectInto(result, SubmitExpenseContinuation(viewModel.repository, vo))
}

/** Saves a message template. */
class MsgTemplateSaveLambda(
    private val viewModel: UserViewModel,
    private val template: MsgTemplateVo,
    private val result: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectInto(result) {
        it.emitRequest { viewModel.repository.api.saveWhatsappTemplate(template) }
    }
}

/** Deletes the discount offer with [token]. */
class TokenRequestLambda(
    private val viewModel: UserViewModel,
    private val token: String,
    private val result: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectInto(result) {
        it.emitRequest { viewModel.repository.api.deleteGymOffer(token) }
    }
}

/** Activates or deactivates the base plan with [token]. */
class UpdatePlanStatusCall(
    private val viewModel: UserViewModel,
    private val token: String,
    private val isActive: Boolean,
    private val result: MutableLiveData<*>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectInto(result) {
        it.emitRequest { viewModel.repository.api.activeDeactiveBasePlan(token, isActive) }
    }
}

/**
 * Saves the QR image at [url] to the gallery on the IO dispatcher (see SaveQrCodeCoroutine);
 * [showResult] tells whether the saved image is then offered to share.
 */
class QRCodeFetchAction(
    private val activity: GymQRActivity,
    private val url: String,
    private val showResult: Boolean
) {
    suspend fun download() = withContext(IoDispatcher) {
        SaveQrCodeCoroutine(activity, url, Ref.ObjectRef(), showResult).invoke(this)
    }
}

/** Switches the discount offer with [token] between active and inactive. */
class OfferStatusRequestLambda(
    private val viewModel: UserViewModel,
    private val token: String,
    private val result: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectInto(result) {
        it.emitRequest { viewModel.repository.api.updateGymOfferStatus(token) }
    }
}
