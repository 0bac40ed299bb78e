// Stand-in for the FlyVerify one-tap login SDK (not served by any registry): the masked number
// and the carrier's terms shown before login.
package cn.fly.verify.pure.entity;

public class PreVerifyResult {

    private String securityPhone;
    private String operator;
    private UiElement uiElement;

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    public static class UiElement {
        private String slogan;
        private String privacyName;
        private String privacyUrl;

        public String getSlogan() {
            return slogan;
        }

        public String getPrivacyName() {
            return privacyName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }
    }
}
