/*
 * Holds a string result code and message from an API response, with checks that compare the code
 * against two fixed values.
 */
package api.result;

import androidx.annotation.RestrictTo;

import com.solvilix.base.http.Model;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ApiResult extends Model {
  private String code;
  private String message;

  public ApiResult(String code, String message) {
    this.code = code;
    this.message = message;
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Comparing from the literal side returns false rather than throwing when code is null.
   */
  public boolean isSuccess() {
    return "1000".equals(code);
  }

  public boolean isNoData() {
    return "0000".equals(code);
  }

}
