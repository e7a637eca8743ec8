/*
 * Offers two event channels, one for Message objects and one for Bundle objects, handed out
 * mutable so callers both post to and observe them directly.
 */
package com.baidu.navisdk.pronavi.data.model

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class MessageModel2 : BaseModel<PageLogic>() {

    private val messageData = MutableLiveEvent<Message>()
    private val bundleData = MutableLiveEvent<Bundle>()
    fun getMessageData(): MutableLiveEvent<Message> {
        return messageData
    }

    fun getBundleData(): MutableLiveEvent<Bundle> {
        return bundleData
    }

}
