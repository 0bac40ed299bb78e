/*
 * Log entry model holding a type, an urgency flag, a creation time in epoch milliseconds and a map
 * of data copied from the caller. The constructor does not set uniqueId; it must be assigned
 * through setUniqueId. Both equals and hashCode depend only on uniqueId, so two messages with the
 * same id count as duplicates in sets and map keys. Changing the id after a message has been put
 * into a hash collection makes that entry hard to find.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LogMessage extends Model {

    private String uniqueId;

    private Map<String, Object> info;

    private String type;

    private boolean urgency;

    private long createTime;

    /**
     * Copies data into a new HashMap, so later changes to the caller's map do not show up here. A
     * null data map makes putAll throw NullPointerException.
     */
    public LogMessage(String type, boolean urgency, Map<String, Object> data) {
        MethodTrace.enter(53334);
        this.info = new HashMap<>();
        this.createTime = System.currentTimeMillis();
        this.type = type;
        this.urgency = urgency;
        info.putAll(data);
        MethodTrace.exit(53334);
    }

    @Override
    public boolean equals(Object o) {
        MethodTrace.enter(53341);
        boolean tmp = false;
        if (!(o instanceof LogMessage)) {
            MethodTrace.exit(53341);
            return false;
        }
        LogMessage another = (LogMessage) o;
        // StringUtils.equals treats two null ids as equal, so all messages that never received an
        // id compare equal to one another.
        tmp = StringUtils.equals(this.uniqueId, another.getUniqueId());
        MethodTrace.exit(53341);
        return tmp;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which is consistent with equals treating every null-id message
        // as equal.
        return uniqueId == null ? 0 : uniqueId.hashCode();
    }

    public long getCreateTime() {
        MethodTrace.enter(53338);
        long tmp = createTime;
        MethodTrace.exit(53338);
        return tmp;
    }

    public Map<String, Object> getInfoData() {
        MethodTrace.enter(53336);
        // Returns the internal map itself, so callers who change it change the stored data.
        Map<String, Object> tmp = info;
        MethodTrace.exit(53336);
        return tmp;
    }

    public String getType() {
        MethodTrace.enter(53335);
        String tmp = type;
        MethodTrace.exit(53335);
        return tmp;
    }

    public String getUniqueId() {
        MethodTrace.enter(53339);
        String tmp = uniqueId;
        MethodTrace.exit(53339);
        return tmp;
    }

    public boolean isUrgency() {
        MethodTrace.enter(53337);
        boolean tmp = urgency;
        MethodTrace.exit(53337);
        return tmp;
    }

    public void setUniqueId(String uniqueId) {
        MethodTrace.enter(53340);
        this.uniqueId = uniqueId;
        MethodTrace.exit(53340);
    }
}
