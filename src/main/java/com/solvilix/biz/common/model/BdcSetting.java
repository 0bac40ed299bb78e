/*
 * Holds word-study settings: which accent plays automatically, or whether sound is off, and
 * whether Chinese definitions are shown.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 背单词设置
 */

public class BdcSetting extends Model {

    public static final String MODE_SOUND_UK = "英音";

    public static final String MODE_SOUND_US = "美音";

    public static final String MODE_SOUND_MUTE = "关闭发音";

    /**
     * 自动发音模式：
     * 1. 美音  {@link #MODE_SOUND_US}
     * 2. 英音  {@link #MODE_SOUND_UK}
     * 3. 关闭发音  {@link #MODE_SOUND_MUTE}
     */
    public String autoPlayMode;

    /**
     * 是否开启中文释义
     */
    public boolean cnDefinitionStatus;

    public BdcSetting() {
        MethodTrace.enter(53323);
        // A new setting starts with US audio and Chinese definitions turned on.
        autoPlayMode = MODE_SOUND_US;
        cnDefinitionStatus = true;
        MethodTrace.exit(53323);
    }

}
