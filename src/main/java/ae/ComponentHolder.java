package ae;

/** A holder of a generated component; e() returns the component (created on first use). */
public interface ComponentHolder {
    Object e();
}
