/*
 * Carries one recommended book's id, authors, covers, Chinese and English names, short review,
 * user book info and module info; only onDesk is mutable.
 */
package com.solvilix.news.home.reading.tab.model

import androidx.annotation.Keep
import com.solvilix.biz.reading.model.api.AuthorInfo
import com.solvilix.biz.reading.model.api.UserBookInfo

@Keep
data class RecommendedBook(
    val bookId:String,
    val authors:List<AuthorInfo>,//作者列表
    val coverUrls:List<String>,//封面
    val nameCn:String, //中文书名
    val nameEn:String, //英文书名
    var onDesk:Boolean,//是否已经上架
    val shortDescription:String, //短评
    val userBook:UserBookInfo,//用户书籍的信息
    val moduleInfo:ModuleInfo
);
