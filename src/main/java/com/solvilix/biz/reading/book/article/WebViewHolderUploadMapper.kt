/*
 * Flow collector that, for each file it receives, fetches an upload token, uploads the file with
 * the cloud storage client and then emits the token's key downstream.
 */
package com.solvilix.biz.reading.book.article

import com.solvilix.biz.common.utils.AliYunClientUtil
import com.solvilix.biz.reading.api.service.KtBizReadingCoRoutineApiService
import java.io.File

// 上传图片文件，并把上传后的 key 发送给下游
class WebViewHolderUploadMapper(
    private val collector: kotlinx.coroutines.flow.FlowCollector<String>,
    private val holder: WebViewHolder
) : kotlinx.coroutines.flow.FlowCollector<File> {
    override suspend fun emit(value: File) {
        val api = KtBizReadingCoRoutineApiService.getInstance()
        val ossToken = api.fetchToken(
            "cuckoo_user_techo", "png"
        )
        // A null token throws here, before any key is emitted.
        AliYunClientUtil.uploadFile(holder.getActivity(), ossToken!!.data, value.absolutePath)
        val key = ossToken.data.key
        // 交给下游
        collector.emit(key)
    }
}
