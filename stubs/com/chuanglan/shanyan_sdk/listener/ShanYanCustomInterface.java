// Stand-in for the ShanYan one-click login SDK (not served by any registry): click callback of a custom view.
package com.chuanglan.shanyan_sdk.listener;

public interface ShanYanCustomInterface {
}
