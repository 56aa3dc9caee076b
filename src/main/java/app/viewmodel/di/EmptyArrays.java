/*
 * Two shared zero-length int arrays; with no elements, they cannot be changed.
 */
package app.viewmodel.di;

public abstract class EmptyArrays {
    public static final int[] EMPTY_INT_ARRAY_A = {};
    public static final int[] EMPTY_INT_ARRAY_B = {};
}
