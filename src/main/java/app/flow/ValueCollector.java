package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow collector whose implementations hand each value on in dispatch; emit forwards to it, so
 * an implementation can be passed to Flow.collect directly.
 */
public interface ValueCollector extends FlowCollector<Object> {

    Object dispatch(Object value, Continuation continuation);

    @Override
    default Object emit(Object value, Continuation<? super Unit> continuation) {
        return dispatch(value, continuation);
    }
}
