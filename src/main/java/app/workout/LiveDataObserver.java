/*
 * Flow collector that forwards each emitted value, cast to ApiResult, into a MutableLiveData. The
 * coroutine emit calls the plain emit, which sets the value and returns Unit without suspending;
 * index changes nothing, as each switch has only a default branch.
 */
package app.workout;

import app.api.ApiResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LiveDataObserver implements kotlinx.coroutines.flow.FlowCollector<Object> {

    public final androidx.lifecycle.MutableLiveData liveData;
    public final int index;

    public LiveDataObserver(androidx.lifecycle.MutableLiveData liveData, int index) {
        this.index = index;
        this.liveData = liveData;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return switch (index) {
            // A value that is not an ApiResult throws ClassCastException here instead of being
            // skipped.
            default -> emit((ApiResult) obj);
        };
    }

    public final Unit emit(ApiResult apiResult) {
        switch (index) {
            default -> {
                // LiveData.setValue must run on the main thread, so the flow has to be collected
                // there.
                liveData.setValue(apiResult);
                return Unit.INSTANCE;
            }
        }
    }
}
