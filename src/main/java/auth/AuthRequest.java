package auth;

/**
 * A one-click auth request; its listener hears the outcome once, either a token or a failure code.
 */
public interface AuthRequest {

    Listener getListener();

    interface Listener<R extends AuthRequest> {

        void onSuccess(R request, String token);

        void onFailure(R request, int code, String message);
    }
}
