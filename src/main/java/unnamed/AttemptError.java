package unnamed;

import com.android.volley.VolleyError;

/**
 * A failed network attempt that may be retried: its kind (for the request's log marker) and the
 * error to throw when no attempt is left.
 */
public class AttemptError {
    public final String kind;
    public final VolleyError error;
    public final Throwable cause;

    /**
     * cause is the exception behind the failure, when there is one (may be null).
     */
    public AttemptError(String kind, VolleyError error, Throwable cause) {
        this.kind = kind;
        this.error = error;
        this.cause = cause;
    }
}
