package component;

/** A holder of a generated component; generatedComponent() returns it (created on first use). */
public interface ComponentManager {
    Object generatedComponent();
}
