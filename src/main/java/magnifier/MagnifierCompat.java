/*
 * Common contract for showing a magnifier at a point and dismissing it, so callers need no
 * API-level checks.
 */
package magnifier;

public interface MagnifierCompat {

    void show(float x, float y);

    void dismiss();
}
