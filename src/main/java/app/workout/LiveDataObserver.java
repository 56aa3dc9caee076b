package app.workout;

import app.api.ApiResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every index takes the default branch: the value is cast to ApiResult and passed to liveData.j. A
 * non-ApiResult value throws ClassCastException.
 */
public final class LiveDataObserver implements cf.c_2 {

    public final androidx.lifecycle.e0_2 liveData;
    public final int index;

    public LiveDataObserver(androidx.lifecycle.e0_2 liveData, int index) {
        this.index = index;
        this.liveData = liveData;
    }

    @Override
    public final Object a(Object obj, Continuation continuation) {
        return switch (index) {
            default -> emit((ApiResult) obj);
        };
    }

    public final Unit emit(ApiResult apiResult) {
        switch (index) {
            default -> {
                liveData.j(apiResult);
                return Unit.INSTANCE;
            }
        }
    }
}
