/*
 * Stores destination recommendation data and its parsed flag in the shared dataCenter under
 * class-prefixed keys, and keeps a lazy live-data handle on the flag key.
 */
package com.baidu.navisdk.b4nav.service.destrec

import com.baidu.navisdk.api.common.data.destrec.DestRecData
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.pageframe.logic.PageLogic

class DestRecModel : BaseModel<PageLogic>() {

    companion object {

        private const val DEST_REC_DATA = "DestRecModel::DEST_REC_DATA"

        private const val DEST_REC_DATA_PARSED = "DestRecModel::DEST_REC_DATA_PARSED"

    }

    private val destRecDataParse by lazy {
        dataCenter.getLiveData<Boolean>(DEST_REC_DATA_PARSED)
    }

    /**
     * A null argument is still passed to put unchanged.
     */
    fun postDestRecData(data: DestRecData?) {
        dataCenter.put(DEST_REC_DATA, data)
    }

    fun postDestRecParsed(parsed: Boolean?) {
        dataCenter.put(DEST_REC_DATA_PARSED, parsed)
    }
}
