package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A request whose response is read as text. Subclasses set what is sent by overriding
 * getBodyMimeType, getBodyBytes and getRequestHeaders; Volley sends exactly those.
 */
public class PlainTextRequest extends StringRequest {

    public PlainTextRequest(int method, String url, ResponseCallbacks.SuccessListener<String> successListener,
                            ResponseCallbacks.FailureListener failureListener) {
        super(method, url, successListener::onSuccess, error -> failureListener.onFailure(new RequestError(error)));
    }

    public String getBodyMimeType() {
        return super.getBodyContentType();
    }

    public byte[] getBodyBytes() throws AuthFailureError {
        return super.getBody();
    }

    public Map<String, String> getRequestHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return getBodyMimeType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return getBodyBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return getRequestHeaders();
    }
}
