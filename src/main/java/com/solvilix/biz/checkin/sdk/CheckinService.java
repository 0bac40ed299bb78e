package com.solvilix.biz.checkin.sdk;

/**
 * The check-in module's service, registered in the Router by CheckinBootstrap.
 */
public interface CheckinService {

    /**
     * The app type names this app to the check-in module; CheckinInitializer sets it at boot.
     */
    void setAppType(String appType);
}
