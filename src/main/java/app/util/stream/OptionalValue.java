/*
 * An immutable holder for an optional non-null value, with one shared EMPTY instance standing for
 * absence. Equality and hash code follow the held value, and toString prints Optional[value] or
 * Optional.empty.
 */
package app.util.stream;

public final class OptionalValue {
    public static final OptionalValue EMPTY = new OptionalValue();
    public final Object value;

    public OptionalValue() {
        this.value = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalValue)) {
            return false;
        }
        Object obj2 = ((OptionalValue) obj).value;
        Object obj3 = this.value;
        if (obj3 == obj2) {
            return true;
        }
        // The case where both values are null already returned true at the identity check, so a
        // null value here means unequal.
        return obj3 != null && obj3.equals(obj2);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        return obj != null ? String.format("Optional[%s]", obj) : "Optional.empty";
    }

    public OptionalValue(Object obj) {
        // Rejects null with a NullPointerException, so only the no-argument constructor leaves
        // value null.
        obj.getClass();
        this.value = obj;
    }
}
