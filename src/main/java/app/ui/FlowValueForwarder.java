/*
 * Acts as a flow collector that writes each ApiResult it receives into a MutableLiveData. dispatch
 * is the ValueCollector entry point: it casts the incoming object to ApiResult and hands it to
 * emitValue, which calls setValue on the live data and returns Unit. The kind field picks a switch
 * branch in both methods, yet every branch, default included, does the same work, so any kind
 * value behaves alike. Because setValue is used rather than postValue, collection has to run on
 * the main thread, as LiveData requires.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import app.api.ApiResult;
import app.flow.ValueCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Passes every collected result on to the held live data.
public final class FlowValueForwarder implements ValueCollector {
    /**
     * Branch selector fixed at construction; 0 to 28 have their own cases and any other value,
     * negatives included, goes to default with the same effect.
     */
    public final int kind;
    /**
     * Raw-typed live data shared with its observers; each collected result replaces the current
     * value and is delivered to active observers.
     */
    public final MutableLiveData liveData;

    public FlowValueForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    /**
     * The continuation is not consulted: the work finishes synchronously and Unit is returned, so
     * collection never suspends here. A value that is not an ApiResult throws ClassCastException
     * at the cast, while null passes the cast and is set on the live data as null.
     */
    @Override
    public final Object dispatch(Object value, Continuation continuation) {
        // Every branch casts and forwards identically, so kind 3 and kind 40 both reach emitValue
        // with the same value.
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
            case 16: return emitValue((ApiResult) value);
            case 17: return emitValue((ApiResult) value);
            case 18: return emitValue((ApiResult) value);
            case 19: return emitValue((ApiResult) value);
            case 20: return emitValue((ApiResult) value);
            case 21: return emitValue((ApiResult) value);
            case 22: return emitValue((ApiResult) value);
            case 23: return emitValue((ApiResult) value);
            case 24: return emitValue((ApiResult) value);
            case 25: return emitValue((ApiResult) value);
            case 26: return emitValue((ApiResult) value);
            case 27: return emitValue((ApiResult) value);
            case 28: return emitValue((ApiResult) value);
            default: return emitValue((ApiResult) value);
        }
    }

    /**
     * Returns Unit.INSTANCE so dispatch can pass it straight back as the collector's result.
     */
    public final Unit emitValue(ApiResult result) {
        // Each branch, whatever kind holds, makes one setValue call with the given result and then
        // returns Unit.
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
            case 16: liveData.setValue(result); return Unit.INSTANCE;
            case 17: liveData.setValue(result); return Unit.INSTANCE;
            case 18: liveData.setValue(result); return Unit.INSTANCE;
            case 19: liveData.setValue(result); return Unit.INSTANCE;
            case 20: liveData.setValue(result); return Unit.INSTANCE;
            case 21: liveData.setValue(result); return Unit.INSTANCE;
            case 22: liveData.setValue(result); return Unit.INSTANCE;
            case 23: liveData.setValue(result); return Unit.INSTANCE;
            case 24: liveData.setValue(result); return Unit.INSTANCE;
            case 25: liveData.setValue(result); return Unit.INSTANCE;
            case 26: liveData.setValue(result); return Unit.INSTANCE;
            case 27: liveData.setValue(result); return Unit.INSTANCE;
            case 28: liveData.setValue(result); return Unit.INSTANCE;
            default: liveData.setValue(result); return Unit.INSTANCE;
        }
    }
}
