/*
 * Holds one Volley RequestQueue for the whole process, created by the first getInstance call and
 * kept in a static field. getInstance is synchronized so two threads cannot build two queues, and
 * on later calls its context argument is ignored.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue, made from the application context on first use.
 */
public final class RequestQueueSingleton {

    private static RequestQueueSingleton instance;

    private final RequestQueue requestQueue;

    private RequestQueueSingleton(Context context) {
        // Uses the application context, so the long-lived queue keeps no activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueueSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueSingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /** Cancels every queued or running request with this tag: none of its callbacks runs after. */
    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
