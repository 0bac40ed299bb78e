package com.solvilix.news.common.model

import androidx.annotation.Keep

// model 普通词汇转化的词汇卡片对象
@Keep
class WordsTransferKeyPointWord(val vocabId: String,val vocabContent:String?, val hasKeyPoint: Boolean, val keyPointId: String?)
