/*
 * A small pull-based stream over an Iterator. map, filter and flatMap each return a new LazyStream
 * that wraps this stream's own iterator, not a copy, so nothing is read until toList or findFirst
 * pulls elements. Reading a derived stream therefore moves through the same source iterator. close
 * does nothing, so using it in try-with-resources releases nothing.
 */
package app.util.stream;

import app.components.ComponentRegistrar2;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

public final class LazyStream implements Closeable {
    public final Iterator iterator;

    public LazyStream(Iterator it) {
        this.iterator = it;
    }

    public static LazyStream of(Iterable iterable) {
        // Calling getClass throws NullPointerException here when iterable is null, before any
        // iterator is built.
        iterable.getClass();
        return new LazyStream(new MappingIterator(iterable));
    }

    public final LazyStream flatMap(ComponentRegistrar2 componentRegistrar2) {
        return new LazyStream(new FlatMappingIterator(this.iterator, new ReverseComparatorWrapper(new FunctionAdapter(componentRegistrar2, 2))));
    }

    /**
     * Drains the iterator into a new list, so any later read of this stream starts after the last
     * element taken here.
     */
    public final ArrayList toList() {
        ArrayList arrayList = new ArrayList();
        while (true) {
            Iterator it = this.iterator;
            if (!it.hasNext()) {
                return arrayList;
            }
            arrayList.add(it.next());
        }
    }

    public final LazyStream filter(ElementFilter elementFilter) {
        return new LazyStream(new FilteringIterator(this.iterator, elementFilter));
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    /**
     * Takes at most one element; an empty stream returns the shared EMPTY instance. A null first
     * element throws, because the OptionalValue constructor rejects null.
     */
    public final OptionalValue findFirst() {
        Iterator it = this.iterator;
        if (it.hasNext()) {
            return new OptionalValue(it.next());
        }
        return OptionalValue.EMPTY;
    }

    /**
     * Wraps this stream's iterator directly, while of passes the Iterable itself to
     * MappingIterator.
     */
    public final LazyStream map(ComponentRegistrar2 componentRegistrar2) {
        return new LazyStream(new MappingIterator(this.iterator, componentRegistrar2));
    }
}
