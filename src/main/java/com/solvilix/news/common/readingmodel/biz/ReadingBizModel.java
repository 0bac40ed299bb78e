package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;

/**
 * Biz 文件夹用来存放不包含status/msg_cn等提示信息的纯净model，一般是与服务器返回的数据结构是挂钩的
 */
public abstract class ReadingBizModel implements Serializable {
}
