package unnamed;

import com.android.volley.VolleyLog;

/**
 * Logs through Volley's log.
 */
public final class RequestLog {

    private RequestLog() {
    }

    /** Logs a failure that should never happen, formatted as String.format does. */
    public static void critical(String format, Object... args) {
        VolleyLog.wtf(format, args);
    }
}
