// Stand-in for the FlyVerify one-tap login SDK (not served by any registry): no carrier can be
// asked here, so pre-verification and verification always fail.
package cn.fly.verify;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

public final class FlyVerify {

    private FlyVerify() {
    }

    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        callback.onFailure(new VerifyException(6119140, "stand-in: no carrier network"));
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(6119140, "stand-in: no carrier network"));
    }
}
