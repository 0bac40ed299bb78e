/*
 * Gson model pairing a translated text with the ids of the sentences it covers.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

//翻译数据

public class BookTranslation extends Model {
    public String text; //翻译的文本
    public List<String> sentenceIds; //对应的句id列表
}
