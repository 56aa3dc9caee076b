/*
 * Forwards each item collected from a Kotlin flow into a MutableLiveData. emit casts the item to
 * ApiResult and passes it to forward. forward stores the item with setValue on target and returns
 * Unit.INSTANCE. Every branch of both switches, default included, runs identical code, so kind has
 * no effect on the result.
 */
package app.ui;

import app.api.ApiResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LiveDataForwarder implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Read by both switches, but since all cases match, any int, negative or above 28, behaves the
     * same.
     */
    public final int kind;
    /**
     * The only state this collector changes; each collected ApiResult replaces its value.
     */
    public final androidx.lifecycle.MutableLiveData target;

    /**
     * Takes the LiveData first and the kind second, the reverse of the field order.
     */
    public LiveDataForwarder(androidx.lifecycle.MutableLiveData liveDataHolder, int i) {
        this.kind = i;
        this.target = liveDataHolder;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return forward((ApiResult) value);
            case 1:
                return forward((ApiResult) value);
            case 2:
                return forward((ApiResult) value);
            case 3:
                return forward((ApiResult) value);
            case 4:
                return forward((ApiResult) value);
            case 5:
                return forward((ApiResult) value);
            case 6:
                return forward((ApiResult) value);
            case 7:
                return forward((ApiResult) value);
            case 8:
                return forward((ApiResult) value);
            case 9:
                return forward((ApiResult) value);
            case 10:
                return forward((ApiResult) value);
            case 11:
                return forward((ApiResult) value);
            case 12:
                return forward((ApiResult) value);
            case 13:
                return forward((ApiResult) value);
            case 14:
                return forward((ApiResult) value);
            case 15:
                return forward((ApiResult) value);
            case 16:
                return forward((ApiResult) value);
            case 17:
                return forward((ApiResult) value);
            case 18:
                return forward((ApiResult) value);
            case 19:
                return forward((ApiResult) value);
            case 20:
                return forward((ApiResult) value);
            case 21:
                return forward((ApiResult) value);
            case 22:
                return forward((ApiResult) value);
            case 23:
                return forward((ApiResult) value);
            case 24:
                return forward((ApiResult) value);
            case 25:
                return forward((ApiResult) value);
            case 26:
                return forward((ApiResult) value);
            case 27:
                return forward((ApiResult) value);
            case 28:
                return forward((ApiResult) value);
            default:
                // Values outside 0 to 28 reach here and act exactly like the numbered cases.
                return forward((ApiResult) value);
        }
    }

    /**
     * Also callable directly with an ApiResult, giving the same setValue effect without a flow.
     */
    public final Unit forward(ApiResult result) {
        switch (this.kind) {
            case 0:
                // setValue replaces the held value and dispatches it to active observers at once
                // without comparing it to the old one, so the same result emitted twice notifies
                // twice; on a thread other than the main one it throws IllegalStateException.
                this.target.setValue(result);
                // Returning Unit.INSTANCE, not a suspension marker, tells the collecting flow that
                // emit finished immediately.
                return Unit.INSTANCE;
            case 1:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 2:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 3:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 4:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 5:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 6:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 7:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 8:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 9:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 10:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 11:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 12:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 13:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 14:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 15:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 16:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 17:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 18:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 19:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 20:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 21:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 22:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 23:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 24:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 25:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 26:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 27:
                this.target.setValue(result);
                return Unit.INSTANCE;
            case 28:
                this.target.setValue(result);
                return Unit.INSTANCE;
            default:
                this.target.setValue(result);
                return Unit.INSTANCE;
        }
    }
}
