package ae;

/** A holder of a generated component; e() returns the component (created on first use). */
public interface b_2 {
    Object e();
}
