package unnamed;

import com.android.volley.VolleyError;

/**
 * Why a request failed: wraps the error that Volley reported.
 */
public class RequestError extends VolleyError {

    public RequestError(VolleyError cause) {
        super(cause);
    }
}
