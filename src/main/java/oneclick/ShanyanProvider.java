package oneclick;

/**
 * The ShanYan one-click sign-in that ThirdPartyLoginService offers; isEnabled tells whether it
 * can be used now.
 */
public interface ShanyanProvider extends ShanyanLogin {

    boolean isEnabled();
}
