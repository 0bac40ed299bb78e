/*
 * Top-level record tying a page URL and network type to its browser and container timings.
 */
package com.solvilix.wvprofile.data;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

public class WVProfile extends Model {
  @SerializedName("url")
  public String  url;
  @SerializedName("networkType")
  public String  networkType;
  @SerializedName("webTiming")
  public BroswerProfile  webTiming;
  @SerializedName("browserJsTimeout")
  public boolean browserJsTimeout;
  @SerializedName("containerInfo")
  public ContainerProfile containerInfo = new ContainerProfile();
  /**
   * Gson skips transient fields, so this flag stays out of the JSON and only records whether the
   * load time was already stamped.
   */
  public transient boolean dataReady = false;
}
