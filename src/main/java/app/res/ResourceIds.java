/*
 * Holds two constant int arrays of attribute identifiers; callers can still change the arrays'
 * elements.
 */
package app.res;

public abstract class ResourceIds {
    public static final int[] COLOR_ATTRS = {2130969355, 2130969817};
    public static final int[] STYLEABLE_ATTRS = {16842931, 2130969371, 2130969372, 2130969373, 2130969422, 2130969432, 2130969433};
}
