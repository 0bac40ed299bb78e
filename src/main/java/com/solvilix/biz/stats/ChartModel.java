/*
 * Serializable chart data: a main series and an optional target series of value/date points, plus
 * a flag that turns on when a non-empty target series is set, which isColumnarStatus then reports.
 */
package com.solvilix.biz.stats;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.Serializable;
import java.util.List;

public class ChartModel implements Serializable {
    private List<ChartData> data;
    private List<ChartData> targetData;

    private boolean isColumnarStatus = false;

    public ChartModel() {
        MethodTrace.enter(54123);
        MethodTrace.exit(54123);
    }

    public List<ChartData> getData() {
        MethodTrace.enter(54124);
        List<ChartData> list = this.data;
        MethodTrace.exit(54124);
        return list;
    }

    public void setData(List<ChartData> data) {
        MethodTrace.enter(54125);
        this.data = data;
        MethodTrace.exit(54125);
    }

    public List<ChartData> getTargetData() {
        MethodTrace.enter(54126);
        List<ChartData> list = this.targetData;
        MethodTrace.exit(54126);
        return list;
    }

    public void setTargetData(List<ChartData> targetData) {
        MethodTrace.enter(54127);
        // The flag is only ever raised, never cleared: setting two target points and then null
        // leaves isColumnarStatus true with targetData null.
        if (targetData != null && targetData.size() > 0) {
            isColumnarStatus = true;
        }
        this.targetData = targetData;
        MethodTrace.exit(54127);
    }

    public boolean isColumnarStatus() {
        MethodTrace.enter(54128);
        boolean columnarStatus = isColumnarStatus;
        MethodTrace.exit(54128);
        return columnarStatus;
    }

    /**
     * One point: an integer value paired with its date string.
     */
    public static class ChartData implements Serializable {
        public int value;
        public String date;

        public ChartData() {
            MethodTrace.enter(54122);
            MethodTrace.exit(54122);
        }
    }
}
