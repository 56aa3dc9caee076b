/*
 * Flow collector that publishes each ApiResult to a MutableLiveData and, on success, stores the
 * result's list in the view model's workoutCacheManager cache. The coroutine emit casts the value
 * to ApiResult and calls the plain emit without suspending. The index picks the cache key: 0
 * writes under alternateKey, any other value under defaultKey.
 */
package app.workout;

import com.obdazo.ims.features.workout.WorkoutViewModel;

import app.api.ApiResult;
import app.api.Success;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ViewModelObserver implements kotlinx.coroutines.flow.FlowCollector<Object> {

    public final WorkoutViewModel viewModel;
    public final androidx.lifecycle.MutableLiveData liveData;
    public final int index;

    public ViewModelObserver(androidx.lifecycle.MutableLiveData liveData, WorkoutViewModel viewModel, int index) {
        this.index = index;
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return switch (index) {
            default -> emit((ApiResult) obj);
        };
    }

    public final Unit emit(ApiResult apiResult) {
        switch (index) {
            case 0 -> {
                // The LiveData is set before caching, for every result; only Success results touch
                // the cache, so any other result leaves the cached list unchanged.
                liveData.setValue(apiResult);
                if (apiResult instanceof Success) {
                    WorkoutPlanAdapter cacheManager = viewModel.workoutCacheManager;
                    Object data = ((Success) apiResult).getData();
                    // Data that is not a List, null included, still reaches put as null under that
                    // key; a Success holding a three-item list stores that list.
                    List items = data instanceof List ? (List) data : null;
                    cacheManager.cache.put(cacheManager.alternateKey, items);
                }
                return Unit.INSTANCE;
            }
            // Any index other than 0 lands here and differs only in writing under defaultKey.
            default -> {
                liveData.setValue(apiResult);
                if (apiResult instanceof Success) {
                    WorkoutPlanAdapter cacheManager = viewModel.workoutCacheManager;
                    Object data = ((Success) apiResult).getData();
                    List items = data instanceof List ? (List) data : null;
                    cacheManager.cache.put(cacheManager.defaultKey, items);
                }
                return Unit.INSTANCE;
            }
        }
    }

}
