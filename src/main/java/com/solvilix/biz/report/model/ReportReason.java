package com.solvilix.biz.report.model;

import androidx.annotation.Keep;

/** One reason a user can give for reporting content. */
@Keep
public class ReportReason {
    public int id;
    public String name;
}
