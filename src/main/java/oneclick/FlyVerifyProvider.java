package oneclick;

/**
 * The FlyVerify one-click sign-in that ThirdPartyLoginService offers; isEnabled tells whether it
 * can be used now.
 */
public interface FlyVerifyProvider extends FlyVerifyLogin {

    boolean isEnabled();
}
