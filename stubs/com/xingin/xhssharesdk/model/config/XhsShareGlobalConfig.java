// Stand-in for the Xiaohongshu share SDK (not served by any registry): settings given when registering.
package com.xingin.xhssharesdk.model.config;

public class XhsShareGlobalConfig {
    public void setClearCacheWhenShareComplete(boolean clear) {
    }

    public void setFileProviderAuthority(String authority) {
    }
}
