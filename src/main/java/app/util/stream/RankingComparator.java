/*
 * A Comparator whose behaviour depends on kind. Kind 0 chains a primary comparator with a
 * tie-breaker, and kind 1 orders n_2 values, optionally through a supplied function. Every other
 * kind ranks Candidate objects by Scorer score against a target, highest first. The untyped fields
 * alt and keepKeys are cast differently for each kind, so passing objects of the wrong type throws
 * ClassCastException on the first compare.
 */
package app.util.stream;

import app.model.Candidate;
import app.runtime.CallContext;
import app.scoring.Scorer;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.r_2;

import java.util.Arrays;
import java.util.Comparator;

public final class RankingComparator implements Comparator {
    /**
     * 0 chains comparators, 1 orders n_2 values, and any other value ranks Candidates by score.
     */
    public final int kind;
    public final Object alt;
    public final Object keepKeys;

    /**
     * For kind 0, alt must be a ReverseComparatorWrapper and keepKeys the tie-break Comparator.
     * For kinds other than 0 and 1, alt must be a Scorer and keepKeys the target Candidate.
     */
    public RankingComparator(int kind, Object alt, Object keepKeys) {
        this.kind = kind;
        this.alt = alt;
        this.keepKeys = keepKeys;
    }

    /**
     * Always builds kind 1; a null function makes compare fall back to compareTo on the d()
     * results.
     */
    public RankingComparator(h_2 h_2Function, CallContext callContext) {
        this.kind = 1;
        this.keepKeys = h_2Function;
        this.alt = callContext;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Object keepKeys = this.keepKeys;
        Object alt = this.alt;
        switch (this.kind) {
            case 0: {
                // Falls back to the second comparator when the first one reports a tie
                int compare = ((ReverseComparatorWrapper) alt).delegate.compare(obj, obj2);
                return compare == 0 ? ((Comparator) keepKeys).compare(obj, obj2) : compare;
            }
            case 1: {
                n_2 first = (n_2) obj;
                n_2 second = (n_2) obj2;
                h_2 function = (h_2) keepKeys;
                CallContext callContext = (CallContext) alt;
                // Values of type r_2 are ordered after all other values
                if (first instanceof r_2) {
                    // Two r_2 values tie at 0, and an r_2 first argument against anything else
                    // returns 1, so it sorts later.
                    return second instanceof r_2 ? 0 : 1;
                }
                if (second instanceof r_2) {
                    return -1;
                }
                if (function == null) {
                    return first.d().compareTo(second.d());
                }
                // Both values go to the function as a two-element list along with the call
                // context, and the double it yields is passed through e_2.G0 and cast to int.
                return (int) e_2.G0(function.c(callContext, Arrays.asList(new n_2[]{first, second})).a().doubleValue());
            }
            default: {
                Candidate first = (Candidate) obj;
                Candidate second = (Candidate) obj2;
                Scorer scorer = (Scorer) alt;
                Candidate target = (Candidate) keepKeys;
                // Each side is scored on every comparison, with no caching, so a sort calls score
                // about twice per comparison.
                float firstScore = scorer.score(first, target);
                // Higher scores come first
                return Float.compare(scorer.score(second, target), firstScore);
            }
        }
    }
}
