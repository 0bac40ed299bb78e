package app.sharing2;

/**
 * A share channel the sharing SDK hands out to callers (see SharingSdk.createQqApi).
 */
public interface ShareApi {
}
