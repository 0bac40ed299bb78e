// Stand-in for the Tencent IM SDK (not served by any registry): an in-memory, single-user IM with no server.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private final long memberNum;

    public TIMGroupTipsElem(long memberNum) {
        this.memberNum = memberNum;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
