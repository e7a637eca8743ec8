// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.tts.VoiceResManager (not served): the downloaded
// resources of the voice packs and digital humans (icons by key); none are downloaded here, so every path is null
// and the voice buttons show their built-in icons.
package com.baidu.navisdk.comapi.tts

class VoiceResManager private constructor() {
    private val paths = HashMap<String, String>()

    fun getResPath(key: String): String? = paths[key]

    fun getDigitalHumanResPath(digitalHumanId: String?, key: String): String? = paths["$digitalHumanId/$key"]

    companion object {
        private val INSTANCE = VoiceResManager()

        fun getInstance(): VoiceResManager = INSTANCE
    }
}
