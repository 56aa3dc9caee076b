/*
 * Routes many unrelated callbacks through one class, and the integer kind picks the behaviour.
 * These callbacks are event fan-out, event-store cleanup, task continuations, review-flow results,
 * file readiness, remote-config fetch bookkeeping and observed API results. Each callback casts
 * receiver and argument to the types its branch expects, so a dispatcher only works with the
 * pairing its kind was built for, and a wrong pairing fails with ClassCastException at first use.
 * Callbacks that ignore kind (handle, onComplete, onRequestComplete, apply, onFileReady) assume
 * one fixed pairing. Most onChanged branches follow one pattern: hand the result to the screen's
 * handleResult, then on Success update cached lists, views or the session.
 */
package app.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.emoji2.text.ReviewRequest
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.PagingScrollListener

import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.diet.AddDietItemActivity
import com.obdazo.ims.features.diet.AddDietPlanActivity
import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.notification.SendNotificationActivity
import com.obdazo.ims.features.user.AddChampionActivity
import com.obdazo.ims.features.user.AddCoachActivity
import com.obdazo.ims.features.user.AddLeadActivity
import com.obdazo.ims.features.user.AddMeasurementActivity
import com.obdazo.ims.features.user.AddStaffActivity
import com.obdazo.ims.features.user.AddUPIActivity
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.FeedItemVo
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.NotificationRequestVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WizardVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import com.obdazo.ims.views.custom.FeedRecycleView
import com.obdazo.ims.views.custom.PreCachingLayoutManager

import app.ui.FilterableListAdapter

import tasks.Continuation
import tasks.OnCompleteListener
import tasks.Task

import java.io.File
import java.util.Date

import kotlin.jvm.internal.Ref

import app.feed.FeedAdapter
import app.feed.FeedFragment
import app.adapters.ProfileTabFragment
import app.api.Success
import app.api.ApiResult
import app.api.LoadingState
import app.navigation.AppUtils
import app.ui3.loadImageWithPlaceholder
import app.ui3.loadZoomableIcImage
import caching.FileSource
import caching.SlaveFile
import events.Event
import events.EventHandler
import files.FileListener
import functions.Mapper
import messaging.BroadcastProcessor
import messaging.IntentTaskService
import messaging.MessagingExecutor
import messaging.RequestDeduplicator
import metrics.DropReason
import options.OptionSet
import persistence.EventStore
import platform.SdkVersions
import remoteconfig.FetchHandler
import review.ReviewLauncher
import review.ReviewRequestListener
import scheduling.DroppedEventRecord
import scheduling.EventUploader
import sorting.ItemComparator
import synchronization.CriticalSection

/**
 * Callback dispatcher whose kind drives which handler the instance invokes.
 * The receiver and argument are the captured values and are cast at each use.
 */
class CallbackDispatcher(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Mapper,
    FileListener,
    CriticalSection<Any?>,
    EventHandler,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ReviewRequestListener,
    Observer<Any?> {
    /**
     * Forwards the same event to receiver first and then to argument, chaining two handlers; if
     * receiver throws, argument never sees the event.
     */
    override fun handle(event: Event?) {
        receiver as EventHandler
        argument as EventHandler
        receiver.handle(event)
        argument.handle(event)
    }

    /**
     * Runs as a critical-section body: kind 4 deletes events by id, and every other kind records
     * dropped-event counts. Both paths return null because the caller gets no value back.
     */
    override fun execute(): Any? {
        when (kind) {
            4 -> {
                receiver as EventUploader
                argument as Iterable<*>
                (receiver.eventStore).run {
                    // An empty id collection is skipped, so no DELETE with an empty IN list is
                    // compiled; otherwise the ids are joined into the IN clause text by
                    // EventStore.toIdList.
                    if (argument.iterator().hasNext()) {
                        val query =
                            "DELETE FROM events WHERE _id in " + EventStore.toIdList(argument)
                        this.getDb().compileStatement(query).execute()
                    }
                }
                return null
            }

            else -> {
                // The map is read as string keys with Int counts, and any other value type fails
                // the cast. Each entry becomes one DroppedEventRecord with the same drop reason;
                // for example, an entry "a" to 5 records a count of 5L for key "a".
                receiver as EventUploader
                argument as Map<*, *>
                for ((key, value) in argument) {
                    val count = (value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    // inTransaction is called once per entry, so each record goes through its own
                    // call rather than one batch.
                    receiver.clientHealthMetricsStore.inTransaction(
                        DroppedEventRecord(count, key as String, reason)
                    )
                }
                return null
            }
        }
    }

    /**
     * Ignores the task's outcome; the intent is finished whether the task succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        receiver as IntentTaskService
        argument as Intent
        receiver.finishTask(argument)
    }

    /**
     * Starts the review flow only for a successful request. Failed requests and exceptions thrown
     * while launching are swallowed, so the activity carries on either way.
     */
    override fun onRequestComplete(request: ReviewRequest) {
        receiver as ReviewLauncher
        argument as MainActivity
        if (request.isSuccessful) {
            try {
                receiver.launchReviewFlow(argument, request.result as ReviewInfo)
            } catch (e: Exception) {
                // Review flow failures are ignored.
            }
        }
    }

    override fun apply(o: Any?): Any? {
        receiver as MappingSource
        o as OptionSet
        o.setValue(null)
        // This mapping always ends in a NullPointerException.
        throw NullPointerException()
    }

    /**
     * Source is set before file, and the onReady callback runs last so it sees both fields filled;
     * when onReady is null nothing is notified.
     */
    override fun onFileReady(file: File) {
        receiver as SlaveFile
        argument as FileSource
        receiver.source = argument
        receiver.file = file
        receiver.onReady?.run()
    }

    /**
     * Continuation whose result depends on kind: 8 may reroute the intent, 9 clears a pending
     * entry, and others record a fetch result. Every path except the reroute returns the incoming
     * task, so later steps see the original outcome.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            8 -> {
                receiver as Context
                argument as Intent
                // Only on Oreo or newer, and only when the task result equals 402, is the intent
                // sent again through a binding to the messaging service, with that result mapped
                // by a further continuation. Below Oreo the && stops before the result is read,
                // and the original task passes through.
                if (SdkVersions.isAtLeastOreo() && task.result as Int == 402)
                    BroadcastProcessor.bindToMessagingService(receiver, argument)
                        .continueWith(MessagingExecutor(2), ResultContinuation(4))
                else task
            }

            9 -> {
                receiver as RequestDeduplicator
                argument as String
                // Locks on the deduplicator object, so the removal cannot interleave with any
                // other block locking the same object. Removing the key lets a later request for
                // the same string start a new task instead of reusing this one.
                synchronized(receiver) {
                    receiver.pendingRequests.remove(argument)
                    task
                }
            }

            else -> {
                // Fetch bookkeeping runs only for its side effects, and the task is still returned
                // unchanged.
                handleFetchResult(task)
                task
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(o: Any?) {
        when (kind) {
            12 -> {
                // The argument string is stored as the device token only on Success; loading and
                // error results leave the preferences untouched.
                receiver as MainActivity
                argument as String
                o as ApiResult?
                if (o is Success) {
                    receiver.sessionManager().prefs.putString("_deviceToken", argument)
                }
            }

            13 -> {
                // Every state goes to handleResult. On Success the image from the returned user is
                // copied onto the session's user and saved, which is skipped when no user is
                // stored, and the view is loaded from the local URI held in argument rather than a
                // server path.
                receiver as ProfileTabFragment
                argument as Uri
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    val session = receiver.sessionManager()
                    val uploaded = o.data as UserVo
                    val user = session.getUser()
                    if (user != null) {
                        user.image = uploaded.image
                        session.saveUser(user)
                    }
                    (receiver.findCachedViewById(R.id.userImage) as AppCompatImageView)
                        .loadZoomableIcImage(argument.toString())
                }
            }

            14 -> {
                // A non-null receiver view marks a load the user triggered: the result goes to
                // handleResult and the view is clicked at the end to reopen the picker. A null
                // view marks a background load that shows no result state and instead preselects
                // AddDietItemActivity.selectedDietType, but only when that name is in the list. On
                // Success, dietTypeList is refilled and the dropdown adapter rebuilt from item
                // names.
                receiver as View?
                argument as AddDietItemActivity
                o as ApiResult?
                if (receiver != null) {
                    argument.handleResult(o!!)
                }
                if (o is Success) {
                    AppUtils.fillWith(argument.dietTypeList, o.data as List<DDItemVo>)
                    val list = argument.dietTypeList

                    // Lists of zero or one item skip sorting. Two or more are ordered by
                    // ItemComparator(7) before the names are mapped, so dropdown order follows
                    // list order.
                    if (list.size > 1) {
                        list.sortWith(ItemComparator(7))
                    }

                    val spinnerArray = list.map { it.name }

                    (argument.findCachedViewById(R.id.tf_diet_type_spinner) as AutoCompleteTextView)
                        .setAdapter(FilterableListAdapter(argument, spinnerArray))
                    if (receiver != null) receiver.performClick()
                    // For example, with names ["Non Veg", "Veg"] and a selected type of "Veg" the
                    // field shows "Veg"; if the selected name is absent the field is left as it
                    // was.
                    if (receiver == null && spinnerArray.contains(AddDietItemActivity.selectedDietType)) {
                        (argument.findCachedViewById(R.id.tf_diet_type_spinner) as AutoCompleteTextView)
                            .setText(AddDietItemActivity.selectedDietType)
                    }
                }
            }

            15 -> {
                // Same flow as the diet-type branch but for diet categories: handleResult always
                // runs, the list is not sorted, and the optional view is clicked to open the
                // dropdown.
                receiver as AddDietPlanActivity
                argument as View?
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    AppUtils.fillWith(receiver.dietCategoryList, o.data as List<DDItemVo>)
                    val spinnerArray = receiver.dietCategoryList.map { it.name }

                    (receiver.findCachedViewById(R.id.tf_diet_cat_spinner) as AutoCompleteTextView)
                        .setAdapter(FilterableListAdapter(receiver, spinnerArray))
                    if (argument != null) argument.performClick()
                }
            }

            16 -> {
                // After a successful delete, the item is removed by id from the cached day, whose
                // key is the day summary's token; daySummary and its token must be non-null or the
                // !! throws. If the item was found, the day is redrawn from cache, otherwise the
                // full diet data is reloaded. Example: cached ids [4, 9] and deleted id 9 give
                // index 1, leaving [4] on screen.
                receiver as DietPlanDayActivity
                argument as DietItemVo
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    AppUtils.toast(receiver, o.message)
                    var deleteStatus = false
                    with(receiver.dietCache()) {
                        val dayNo = receiver.daySummary!!.token!!
                        val dietDataVo = dietMap[dayNo]
                        if (dietDataVo != null) {
                            val index = dietDataVo.items?.indexOfFirst { it.id == argument.id }
                                ?: -1
                            deleteStatus = if (index != -1) {
                                dietDataVo.items?.removeAt(index)
                                true
                            } else {
                                false
                            }
                        }
                    }
                    if (deleteStatus) {
                        with(receiver.dietCache()) {
                            val dayNo = receiver.daySummary!!.token!!
                            receiver.showDietData(dietMap[dayNo])
                        }
                    } else {
                        receiver.loadDietData()
                    }
                }
            }

            18 -> {
                // When the int holder equals 1, the result drives retryLayout's state display.
                // Otherwise it sets the adapter's loading flag, so feedAdapter must already exist
                // or the !! throws.
                receiver as Ref.IntRef
                argument as FeedFragment
                o as ApiResult?
                if (receiver.element == 1) {
                    argument.retryLayout.showState(o!!)
                } else {
                    val adapter = argument.feedAdapter!!
                    adapter.isLoading = o is LoadingState
                    adapter.notifyDataSetChanged()
                }
                // On Success the page is appended to feedList. isLastPage becomes true when the
                // list is empty or its size reaches the first item's totalCount; with totalCount
                // 25, pages of 10, 10 and 5 reach size 25 and stop paging.
                if (o is Success) {
                    val dataList =
                        o.data as List<FeedItemVo>
                    argument.feedList.addAll(dataList)
                    argument.isLastPage =
                        argument.feedList.isEmpty() || argument.feedList.get(0)
                            .totalCount == argument.feedList.size

                    // The adapter, layout manager and scroll listener are set up only on the first
                    // successful page, so later pages neither replace the adapter nor add a second
                    // scroll listener. Later pages just clear the loading flag and refresh.
                    if ((argument.feedAdapter) == null) {
                        argument.feedAdapter = FeedAdapter(argument.feedList, argument)
                        (argument.findCachedViewById(R.id.recycleView) as FeedRecycleView).layoutManager =
                            PreCachingLayoutManager(argument.requireContext())
                        (argument.findCachedViewById(R.id.recycleView) as FeedRecycleView)
                            .adapter = argument.feedAdapter
                        (argument.findCachedViewById(R.id.recycleView) as FeedRecycleView)
                            .addOnScrollListener(PagingScrollListener(argument, 1))
                    } else {
                        val adapter = argument.feedAdapter!!
                        adapter.isLoading = false
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            19 -> {
                // Progress is hidden before the URI is checked, whatever the outcome. A non-null
                // URI is shared as an image together with the feed's share text through a chooser,
                // and a null URI shows an error toast.
                receiver as FeedFragment
                argument as FeedItemVo
                o as Uri?
                receiver.showProgress(false)
                if (o != null) {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/*"
                        putExtra(Intent.EXTRA_STREAM, o)
                        putExtra(
                            Intent.EXTRA_TEXT,
                            receiver.shareText(argument)
                        )
                    }
                    receiver.startActivity(Intent.createChooser(intent, "Share Feed"))
                } else {
                    AppUtils.toast(receiver.requireContext(), "Something went wrong")
                }
            }

            20 -> {
                // On Success the message compares the delivered count from the response with the
                // number of requested user ids, for example "3 user(s) out of 5". The title and
                // message fields are then cleared so the form can be reused.
                receiver as SendNotificationActivity
                argument as NotificationRequestVo
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    AppUtils.showMessage(
                        receiver,
                        "Notification sent to ${o.data as Int} user(s) out of ${argument.userIds.size}"
                    )
                    (receiver.findCachedViewById(R.id.tf_title) as AppTextInputLayout).editText?.setText("")
                    (receiver.findCachedViewById(R.id.tf_message) as AppTextInputLayout).editText?.setText("")
                }
            }

            21 -> {
                // On Success the picked local image is shown with a placeholder, and the server's
                // returned name is kept as imageName. The edit badge shows an add icon when that
                // name is null and an edit icon otherwise.
                receiver as AddChampionActivity
                argument as Uri
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    (receiver.findCachedViewById(R.id.image) as AppCompatImageView).loadImageWithPlaceholder(
                        argument.toString(),
                        R.drawable.image_placeholder,
                        false
                    )
                    receiver.imageName = o.data as String
                    (receiver.findCachedViewById(R.id.imageEdit) as AppCompatImageView).setImageResource(
                        if (receiver.imageName == null) R.drawable.ic_baseline_add_24
                        else R.drawable.ic_baseline_edit_24
                    )
                }
            }

            22 -> {
                // Same flow as the champion image upload, using the zoomable loader and the
                // userImageEdit badge.
                receiver as AddCoachActivity
                argument as Uri
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    (receiver.findCachedViewById(R.id.userImage) as AppCompatImageView).loadZoomableIcImage(argument.toString())

                    receiver.imageName = o.data as String
                    (receiver.findCachedViewById(R.id.userImageEdit) as AppCompatImageView).setImageResource(
                        if (receiver.imageName == null) R.drawable.ic_baseline_add_24
                        else R.drawable.ic_baseline_edit_24
                    )
                }
            }

            23 -> {
                // On Success a confirmation with the lead's name is shown and the name and mobile
                // fields are cleared. refreshList is also updated with true so the visitor list
                // can reload.
                receiver as AddLeadActivity
                argument as UserVo
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    val userName = argument.name
                    val view = receiver.findCachedViewById(R.id.txtMessage) as AppCompatTextView
                    AppUtils.show(view)
                    view.text = "New Lead added for ${userName}"
                    (receiver.findCachedViewById(R.id.tf_name) as AppTextInputLayout).editText?.setText("")
                    (receiver.findCachedViewById(R.id.tf_mobile) as AppCompatEditText).setText("")
                    VisitorListActivity.refreshList.update(true)
                }
            }

            24 -> {
                // On Success the server image name, the local URI and the current measurement go
                // to onImageUploaded, which decides where the image belongs.
                receiver as AddMeasurementActivity
                argument as Uri
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    receiver.onImageUploaded(
                        o.data as String,
                        argument,
                        receiver.currentMeasurement
                    )
                }
            }

            25 -> {
                // The returned name is stored before the preview loads from the local URI.
                receiver as AddStaffActivity
                argument as Uri
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    receiver.imageName = o.data as String
                    (receiver.findCachedViewById(R.id.userImage) as AppCompatImageView).loadZoomableIcImage(argument.toString())
                }
            }

            26 -> {
                // On Success the GymInfoVo that was sent, not the response data, is saved to the
                // session. The "UPI" wizard step is then marked complete and the screen closes.
                receiver as AddUPIActivity
                argument as GymInfoVo
                o as ApiResult
                receiver.handleResult(o)
                if (o is Success) {
                    AppUtils.toast(receiver, "Your Gym UPI details has been updated.")
                    receiver.userSession.saveGymInfo(argument)
                    WizardVo.instance().markComplete("UPI")
                    receiver.finish()
                }
            }

            27 -> {
                // Payment-mode loader: a non-null view means the user triggered it, so the result
                // goes to handleResult and the dropdown opens afterwards. Successful data is
                // appended to payModeList with addAll, and the adapter is rebuilt from all names.
                receiver as View?
                argument as AddUserTxItemActivity
                o as ApiResult?
                if (receiver != null)
                    argument.handleResult(o!!)
                if (o is Success) {
                    argument.payModeList.addAll(o.data as List<DDItemVo>)
                    (argument.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).setAdapter(
                        FilterableListAdapter(
                            argument,
                            argument.payModeList.map { it.name }
                        )
                    )
                    if (receiver != null) (argument.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                }
            }

            28 -> {
                // Same payment-mode flow as the previous branch, applied to the plan-order
                // approval screen.
                receiver as View?
                argument as ApprovePlanOrderActivity
                o as ApiResult?
                if (receiver != null)
                    argument.handleResult(o!!)
                if (o is Success) {
                    argument.payModeList.addAll(o.data as List<DDItemVo>)
                    (argument.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).setAdapter(
                        FilterableListAdapter(
                            argument,
                            argument.payModeList.map { it.name }
                        )
                    )
                    if (receiver != null) (argument.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                }
            }

            else -> {
                // Every kind not matched above lands here and is treated as the subscription-plan
                // pairing. The payment-mode flow is the same as the two branches before it.
                receiver as View?
                argument as AssignSubPlanActivity
                o as ApiResult?
                if (receiver != null)
                    argument.handleResult(o!!)
                if (o is Success) {
                    argument.payModeList.addAll(o.data as List<DDItemVo>)
                    (argument.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).setAdapter(
                        FilterableListAdapter(
                            argument,
                            argument.payModeList.map { it.name }
                        )
                    )
                    if (receiver != null) (argument.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                }
            }
        }
    }

    /**
     * Records a remote-config fetch outcome in the metadata client. Success writes status -1 and
     * the argument's time inside metadata.lock, so any reader holding that lock sees both values
     * together. A failure is recorded as throttled for FirebaseRemoteConfigFetchThrottledException
     * and as failed otherwise, and a failed task with no exception records nothing.
     */
    private fun handleFetchResult(task: Task<Any?>) {
        receiver as FetchHandler
        argument as Date
        if (task.isSuccessful) {
            val metadata = receiver.metadataClient
            synchronized(metadata.lock) {
                metadata.preferences.edit()
                    .putInt(
                        "last_fetch_status",
                        -1
                    )
                    .putLong(
                        "last_fetch_time_in_millis",
                        argument.time
                    )
                    .apply()
            }
        } else {
            val e = task.exception
            if (e != null) {
                if (e is FirebaseRemoteConfigFetchThrottledException) {
                    receiver.metadataClient.updateLastFetchAsThrottled()
                } else {
                    receiver.metadataClient.updateLastFetchAsFailed()
                }
            }
        }
    }
}
