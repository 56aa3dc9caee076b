package injection;

/** The fragment component, seen from the fragments it injects. */
public interface FragmentInjector {
}
