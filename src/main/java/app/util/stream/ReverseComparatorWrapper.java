/*
 * Wraps a delegate Comparator and implements both java.util.Comparator and the library's
 * j$.util.Comparator, so one object can serve either API. compare only forwards to the delegate
 * and does not reverse anything itself; reversal happens only through reversed. The chaining
 * methods either build a kind 0 RankingComparator, with this wrapper as the primary comparator, or
 * hand off to the shared default implementations in Comparator$_CC. Java function arguments are
 * first converted to the matching j$ types.
 */
package app.util.stream;

import j$.util.Comparator$_CC;
import j$.util.function.Function$VivifiedWrapper;
import j$.util.function.ToDoubleFunction$VivifiedWrapper;
import j$.util.function.ToIntFunction$VivifiedWrapper;
import j$.util.function.ToLongFunction$VivifiedWrapper;

import java.util.Collections;
import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public final class ReverseComparatorWrapper implements Comparator, j$.util.Comparator {
    public final Comparator delegate;

    static {
        Collections.reverseOrder();
    }

    public ReverseComparatorWrapper(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return this.delegate.compare(obj, obj2);
    }

    /**
     * Reverses the delegate, not this wrapper, and wraps the result again so it keeps the same
     * chaining methods. For an ascending int delegate, compare(1, 2) gives -1 and the reversed one
     * gives 1.
     */
    @Override // j$.util.Comparator
    public final Comparator reversed() {
        return new ReverseComparatorWrapper(Collections.reverseOrder(this.delegate));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(Function function) {
        // The java.util.function argument is converted into the j$ function type, so the one
        // default implementation in Comparator$_CC serves both APIs.
        return Comparator$_CC.$default$thenComparing(this, Function$VivifiedWrapper.convert(function));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        // Same conversion pattern as thenComparing, here for a double key extractor.
        return Comparator$_CC.$default$thenComparingDouble(this, ToDoubleFunction$VivifiedWrapper.convert(toDoubleFunction));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, ToIntFunction$VivifiedWrapper.convert(toIntFunction));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, ToLongFunction$VivifiedWrapper.convert(toLongFunction));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, Function$VivifiedWrapper.convert(function), comparator);
    }

    /**
     * These overloads already receive j$ function types, so they pass them straight through
     * without conversion.
     */
    @Override // j$.util.Comparator
    public final Comparator thenComparingDouble(j$.util.function.ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // j$.util.Comparator
    public final Comparator thenComparingInt(j$.util.function.ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // j$.util.Comparator
    public final Comparator thenComparingLong(j$.util.function.ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override // j$.util.Comparator
    public final Comparator thenComparing(j$.util.function.Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override // j$.util.Comparator
    public final Comparator thenComparing(j$.util.function.Function function, Comparator comparator) {
        // The key extractor is already a j$ Function, so only the key comparator travels alongside
        // it unchanged.
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(Comparator comparator) {
        // getClass throws NullPointerException on a null comparator before any wrapper is built.
        comparator.getClass();
        // Kind 0 consults this wrapper's delegate first and uses comparator only when the delegate
        // returns 0; for example, if the delegate compares 3 with 3 as equal, comparator decides.
        return new ReverseComparatorWrapper(new RankingComparator(0, this, comparator));
    }
}
