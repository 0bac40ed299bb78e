// Stand-in for the Tencent IM SDK (not served by any registry): an in-memory, single-user IM with no server.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
