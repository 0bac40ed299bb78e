// Stand-in for the Xiaomi push SDK (not served by any registry): the result of a push command such
// as registration.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {

    private String command;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}";
    }
}
