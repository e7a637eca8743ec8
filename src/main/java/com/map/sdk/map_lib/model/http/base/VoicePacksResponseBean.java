/*
 * Response type extending BaseResp whose resultData is a list of VoicePack, so it fits
 * MapHttpManager.subscribe.
 */
package com.map.sdk.map_lib.model.http.base;

import com.map.sdk.map_lib.model.tts.VoicePack;

import java.util.List;

public class VoicePacksResponseBean extends BaseResp {

    private List<VoicePack> resultData;

    public List<VoicePack> getResultData() {
        return resultData;
    }

    public void setResultData(List<VoicePack> resultData) {
        this.resultData = resultData;
    }

}
