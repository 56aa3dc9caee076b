package ae;

/**
 * A holder of a generated component. The application reads its component as getComponent(), the
 * activities as getInjector(); each implementer overrides the one it is reached by.
 */
public interface ComponentManager {
    default Object getComponent() {
        return getInjector();
    }

    default Object getInjector() {
        return getComponent();
    }
}
