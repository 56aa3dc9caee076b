package builder;

/** Builds a view-model component for one view model's saved state. */
public interface ViewModelComponentBuilder {
}
