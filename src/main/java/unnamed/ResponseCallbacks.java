package unnamed;

/**
 * The two answers a request can get: a response or an error.
 */
public final class ResponseCallbacks {

    private ResponseCallbacks() {
    }

    public interface SuccessListener<T> {
        void onSuccess(T response);
    }

    public interface FailureListener {
        void onFailure(RequestError error);
    }
}
