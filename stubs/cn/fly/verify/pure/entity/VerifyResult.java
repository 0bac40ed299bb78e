// Stand-in for the FlyVerify one-tap login SDK (not served by any registry): the tokens of a
// verified number.
package cn.fly.verify.pure.entity;

public class VerifyResult {

    private String opToken;
    private String operator;
    private String token;

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }

    public String getToken() {
        return token;
    }
}
