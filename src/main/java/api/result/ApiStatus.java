/*
 * Holds an integer status code and message; isTimeout and isSuccess each test against one fixed
 * value, so at most one is true.
 */
package api.result;

import androidx.annotation.RestrictTo;

import com.solvilix.base.http.Model;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ApiStatus extends Model {
  private int code;
  private String message;

  public ApiStatus(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public boolean isTimeout() {
    return code == -2;
  }

  public boolean isSuccess() {
    return code == 0;
  }
}
