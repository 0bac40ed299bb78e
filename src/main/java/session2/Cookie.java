/*
 * Immutable cookie of domain, name and value; the two-argument constructor fills in a fixed
 * default domain.
 */
package session2;

public class Cookie {

  private final String domain;
  private final String name;
  private final String value;

  public Cookie(String name, String value) {
    this(".app.example", name, value);
  }

  public Cookie(String domain, String name, String value) {
    this.domain = domain;
    this.name = name;
    this.value = value;
  }
}
