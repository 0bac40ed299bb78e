package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

/**
 * 词库开关
 */
public class UserLevelInfo extends Model {
    /**
     * Codes start at 1. An int that is never set stays 0, which matches neither OPEN nor CLOSE.
     */
    public static final int OPEN = 1;//开
    public static final int CLOSE = 2;//闭

    public String userId;//用户Id
    public String levelId;//词组Id
    public int status;//用户在此等级标注的开关状态，1：开，2：闭
    public boolean showLevelWord;//词库中是否存在该等级词库
    public String levelName;//等级名
}
