/*
 * Timing and state of the native WebView container under Gson field names; WVLoadedListener stamps
 * webviewLoadFinish once, using System.currentTimeMillis.
 */
package com.solvilix.wvprofile.data;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

public class ContainerProfile extends Model {
  @SerializedName("containerReady")
  public long containerReady;
  @SerializedName("firstLaunch")
  public boolean firstLaunch;
  @SerializedName("processStart")
  public long processStart;
  @SerializedName("webviewLoadFinish")
  public long webviewLoadFinish;
  @SerializedName("webviewReady")
  public long webviewReady;
  @SerializedName("exitOnClose")
  public long exitOnClose;
}
