/*
 * Route contract whose input is Params, three public strings set by one constructor, and which
 * returns no result.
 */
package app.article2;

import com.solvilix.tools.mvp.Route;

public interface SettingsContract extends Route<SettingsContract.Params, Void> {

  class Params {

    public String first;
    public String second;
    public String third;

    public Params(String first, String second, String third) {
      this.first = first;
      this.second = second;
      this.third = third;
    }
  }
}
