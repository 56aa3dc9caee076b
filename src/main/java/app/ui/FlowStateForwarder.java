/*
 * Acts as a flow collector that stores each received ApiResult in a MutableLiveData. dispatch
 * casts the incoming object to ApiResult and passes it to emitValue, which calls setValue and
 * returns Unit. Both methods switch on kind, but all branches, default included, do the same, so
 * any kind behaves alike. setValue requires the main thread, so collection has to run there.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import app.api.ApiResult;
import app.flow.ValueCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Passes every collected result on to the held live data.
public final class FlowStateForwarder implements ValueCollector {
    /**
     * Fixed at construction; 0 to 15 have their own cases and every other value, negatives
     * included, takes default with the same result.
     */
    public final int kind;
    /**
     * Live data shared with observers; each collected result overwrites the previous value.
     */
    public final MutableLiveData liveData;

    public FlowStateForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    /**
     * Completes synchronously without using the continuation; a non-ApiResult value throws
     * ClassCastException, and null is set on the live data as null.
     */
    @Override
    public final Object dispatch(Object value, Continuation continuation) {
        switch (kind) {
            case 0: return emitValue((ApiResult) value);
            case 1: return emitValue((ApiResult) value);
            case 2: return emitValue((ApiResult) value);
            case 3: return emitValue((ApiResult) value);
            case 4: return emitValue((ApiResult) value);
            case 5: return emitValue((ApiResult) value);
            case 6: return emitValue((ApiResult) value);
            case 7: return emitValue((ApiResult) value);
            case 8: return emitValue((ApiResult) value);
            case 9: return emitValue((ApiResult) value);
            case 10: return emitValue((ApiResult) value);
            case 11: return emitValue((ApiResult) value);
            case 12: return emitValue((ApiResult) value);
            case 13: return emitValue((ApiResult) value);
            case 14: return emitValue((ApiResult) value);
            case 15: return emitValue((ApiResult) value);
            default: return emitValue((ApiResult) value);
        }
    }

    /**
     * Returns Unit.INSTANCE so dispatch can hand it back unchanged as its result.
     */
    public final Unit emitValue(ApiResult result) {
        switch (kind) {
            case 0: liveData.setValue(result); return Unit.INSTANCE;
            case 1: liveData.setValue(result); return Unit.INSTANCE;
            case 2: liveData.setValue(result); return Unit.INSTANCE;
            case 3: liveData.setValue(result); return Unit.INSTANCE;
            case 4: liveData.setValue(result); return Unit.INSTANCE;
            case 5: liveData.setValue(result); return Unit.INSTANCE;
            case 6: liveData.setValue(result); return Unit.INSTANCE;
            case 7: liveData.setValue(result); return Unit.INSTANCE;
            case 8: liveData.setValue(result); return Unit.INSTANCE;
            case 9: liveData.setValue(result); return Unit.INSTANCE;
            case 10: liveData.setValue(result); return Unit.INSTANCE;
            case 11: liveData.setValue(result); return Unit.INSTANCE;
            case 12: liveData.setValue(result); return Unit.INSTANCE;
            case 13: liveData.setValue(result); return Unit.INSTANCE;
            case 14: liveData.setValue(result); return Unit.INSTANCE;
            case 15: liveData.setValue(result); return Unit.INSTANCE;
            default: liveData.setValue(result); return Unit.INSTANCE;
        }
    }
}
