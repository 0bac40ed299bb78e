package base;

import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;

import rx.Observable;

/**
 * Base of the API services: unwraps the server's envelope.
 */
public class BaseService {

    /**
     * Emits the data of a successful envelope; any other status code becomes a RespException
     * with the server's message.
     */
    protected <T> Observable<T> handleResponse(SBResponse<T> response) {
        if (response == null) {
            return Observable.error(new RespException("empty response"));
        }
        if (response.isSuccess()) {
            return Observable.just(response.data);
        }
        return Observable.error(new RespException(response.msg));
    }
}
