package di;

/** The activity component, seen from the activities it injects. */
public interface ActivityInjector {
}
