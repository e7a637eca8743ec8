/*
 * Queues and plays spoken prompts. setPlayText decides by priority whether a PlayerText starts
 * now, goes to the head or tail of waitingQueue, or replaces queued basic prompts. startPlay makes
 * the text current and shows it; myStart then loads each segment from a local file or an HTTP TTS
 * request on the single executor thread and starts the shared MediaPlayer. The completion listener
 * moves through the current text's segments and then through unexpired queue entries, so
 * currPlayerText, waitingQueue and mediaPlayer are shared between callers and those callbacks.
 */
package com.map.sdk.map_lib.subscribe.tts;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.model.http.base.TokenResponseBean;
import com.map.sdk.map_lib.model.tts.TtsPlayType;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanObserver;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.map.sdk.map_lib.uiview.UIViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConfig;
import com.blankj.utilcode.util.FileUtils;

/**
 * Plays one PlayerText at a time, segment by segment, and keeps the waiting texts in waitingQueue.
 * Each segment is loaded and prepared on one background thread, one segment after another.
 */
public class PlayerTextManager {
    private MediaPlayer mediaPlayer;
    private final ExecutorService ttsExecutor = Executors.newSingleThreadExecutor();
    // 当前正在播放的语音数据，TTS_PLAY_TYPE_NOW 插队时据此决定停止还是排队
    private PlayerText currPlayerText;
    // 等待播放的语音队列，新的 TTS_PLAY_TYPE_BASIC 到来时会移除队列中已有的 TTS_PLAY_TYPE_BASIC 数据
    private ArrayList<PlayerText> waitingQueue = null;

    /**
     * The fields have no initial values, so both checks succeed here; one player is created and
     * reused for every segment.
     */
    public PlayerTextManager() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        if (waitingQueue == null)
            waitingQueue = new ArrayList<>();
    }

    /**
     * Runs on the background thread because prepare() below blocks while the local file or network stream
     * loads.
     */
    private void myStart(String message) {
        // Captured when the task is submitted, so the catch below clears currPlayerText only if no
        // newer text has become current while this task waited or ran.
        final PlayerText owner = currPlayerText;
        ttsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stopping and resetting return the player to the idle state, which
                    // setDataSource needs even while the previous segment is still playing.
                    myStop();
                    mediaPlayer.reset();;
                    // A matching offline file wins; otherwise the text is URL-encoded into a
                    // request to the reporter's base URL.
                    String ttsFilePath = findOfflineTts(message);
                    if (!TextUtils.isEmpty(ttsFilePath)) {
                        SDKLog.sdk_log_i("使用离线语音包播放：" + message);
                        mediaPlayer.setDataSource(ttsFilePath);
                    }else {
                        String path = unnamed.NavigationReporter.getInstance().getBaseUrl() + "uwb/ttsFile/v3/getTtsVoiceData?per=" + AppConfig.getVoicePer() + "&vol=15&spd=6&messageText=" + Uri.encode(message);
                        // A voice setting containing this marker is not sent as the per value; a
                        // fixed per value is used instead.
                        if (AppConfig.getVoicePer().contains("APP_VOICE_PACKAGE")) {
                            path = unnamed.NavigationReporter.getInstance().getBaseUrl() + "uwb/ttsFile/v3/getTtsVoiceData?per=5116&vol=15&spd=6&messageText=" + Uri.encode(message);
                        }
                        SDKLog.sdk_log_i("使用在线语音包播放：" + message + "-->" + path);
                        Map<String, String> headers = new HashMap<>();
                        // With no cached access token, one is requested synchronously with the SDK
                        // access key and cached for later segments; the header is built from
                        // whatever getAccessToken returns afterwards.
                        if (AppConfig.getAccessToken() == null || AppConfig.getAccessToken().isEmpty()) {
                            String accessKey = MapInit.getInstance().getAccessKey();
                            TokenResponseBean tokenResponse = unnamed.NavigationReporter.getInstance().requestToken(accessKey);
                            if (tokenResponse != null && tokenResponse.getAccess_token() != null) {
                                AppConfig.setAccessToken(tokenResponse.getAccess_token());
                            }
                        }
                        headers.put("Authorization", "Bearer " + AppConfig.getAccessToken());
                        String wharfCode = AppConfig.getWharfCode();
                        // A missing wharf code falls back to a fixed default.
                        headers.put("wharfCode", wharfCode != null ? wharfCode : "BLCTMS");
                        mediaPlayer.setDataSource(Utils.getApp(), Uri.parse(path), headers);
                    }
                    // The blocking prepare waits on the executor thread, not on the caller of
                    // setPlayText.
                    mediaPlayer.prepare();
                    // 播放完一段后继续当前列表，列表播完再取队列中未过期的数据
                    mediaPlayer.setOnCompletionListener(mp -> {
                        // Index 0 is the segment that just finished, so removing it makes the next
                        // segment index 0.
                        currPlayerText.getList().remove(0);
                        if (currPlayerText != null) {
                            List<String> ls = currPlayerText.getList();
                            if (ls != null && !ls.isEmpty()) {
                                String text = ls.get(0);
                                myStart(text);
                                return;
                            }
                        }

                        // Entries are taken from the head: one with latestTime <= 0 or a deadline
                        // still in the future is played, and any other is dropped. Example: at
                        // time 2000 with deadlines 1500 then 0, the first is discarded and the
                        // second is passed to setPlayText.
                        if (waitingQueue != null && !waitingQueue.isEmpty()) {
                            do {
                                PlayerText playerText = waitingQueue.remove(0);
                                if (playerText.latestTime <= 0 || System.currentTimeMillis() < playerText.latestTime) {
                                    setPlayText(playerText);
                                    return;
                                }
                            } while (!waitingQueue.isEmpty());
                        }
                    });
                    // On error the current text is abandoned, along with its remaining segments.
                    // Here only latestTime -1 or a positive future deadline is played, so an entry
                    // with latestTime 0 is dropped. Returning true marks the error as handled, so
                    // the completion listener is not called.
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        currPlayerText = null;
                        if (waitingQueue != null && !waitingQueue.isEmpty()) {
                            do {
                                PlayerText playerText = waitingQueue.remove(0);
                                if (playerText.latestTime > 0 && System.currentTimeMillis() < playerText.latestTime || playerText.latestTime == -1) {
                                    setPlayText(playerText);
                                    return true;
                                }
                            } while (!waitingQueue.isEmpty());
                        }
                        return true;
                    });
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (currPlayerText == owner) {
                        currPlayerText = null;
                    }
                }
            }
        });
    }

    /**
     * Only NOW and NOTICE priorities update the tip text: the whole joined text goes to the
     * observer registered as "my_fragment" when it is a UIViewModel. Failures are only printed.
     */
    private static void showTTSRollTxt(PlayerText playerText) {
        try {
            if (playerText.getPriority() == TtsPlayType.TTS_PLAY_TYPE_NOW || playerText.getPriority() == TtsPlayType.TTS_PLAY_TYPE_NOTICE) {
                RoutePlanObserver observer = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                if (observer instanceof UIViewModel) {
                    ((UIViewModel) observer).setTipText(playerText.getTotalText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text becomes current before its first segment is submitted, so setPlayText already
     * treats the player as busy; with a null or empty list it stays current but nothing plays.
     */
    private void startPlay(PlayerText playerText) {
        currPlayerText = playerText;
        showTTSRollTxt(playerText);
        if (playerText.getList() != null && !playerText.getList().isEmpty()) {
            String text = playerText.getList().get(0);
            myStart(text);
        }
    }


    /**
     * One announcement: list holds its segments, played in order; priority controls queueing;
     * latestTime is a deadline in epoch milliseconds, checked when the entry leaves the queue.
     */
    public static class PlayerText {
        @Deprecated
        private String text;
        private List<String> list;
        private TtsPlayType priority;
        private long latestTime;

        public long getLatestTime() {
            return this.latestTime;
        }

        public void setLatestTime(long latestTime) {
            this.latestTime = latestTime;
        }

        public List<String> getList() {
            return this.list;
        }

        public TtsPlayType getPriority() {
            return this.priority;
        }

        public String getText() {
            return this.text;
        }

        /**
         * Joins the segments with no separator, e.g. ["前方", "右转"] gives "前方右转"; null when there
         * are no segments.
         */
        public String getTotalText() {
            if (list != null && !list.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String s : list) {
                    builder.append(s);
                }
                return builder.toString();
            }
            return null;
        }

        public void setPriority(TtsPlayType priority) {
            this.priority = priority;
        }

        /**
         * Rewrites the given list in place, adding a pronunciation hint to each segment that
         * contains the phrase, then keeps that same list; playback later removes elements from it.
         */
        public void setList(List<String> list) {
            if (list != null && !list.isEmpty()) {
                for (int i=0;i<list.size();i++) {
                    if(!TextUtils.isEmpty(list.get(i))&&list.get(i).contains("调箱门")) {
                        list.set(i, list.get(i).replace("调箱门", "调(diao4)箱门"));
                    }
                }
            }
            this.list = list;
        }

        public void setText(String text) {
            if(!TextUtils.isEmpty(text)&&text.contains("调箱门")) {
                this.text = text.replace("调箱门", "调(diao4)箱门");
            }else {
                this.text = text;
            }
        }

        private boolean repeatable;

        public boolean isRepeatable() {
            return repeatable;
        }

        public void setRepeatable(boolean repeatable) {
            this.repeatable = repeatable;
        }
    }

    /**
     * Stops, drops the queued texts and releases the player before shutting down the executor;
     * shutdown accepts no new tasks but lets tasks already submitted run.
     */
    public void destroyObject() {
        SDKLog.sdk_log_i("排查问题--》PlayerTextManager-》销毁");
        myStop();
        waitingQueue.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        ttsExecutor.shutdown();
        mediaPlayer = null;
        SDKLog.sdk_log_i("销毁语音线程");
    }

    /**
     * Looks in <external files>/tts/<voice per> for a file whose FileUtils.getFileName result
     * equals the text exactly. Returns null when nothing matches or the lookup throws.
     */
    public String findOfflineTts(String ttsContent) {
        try {
            File tts = new File(Utils.getApp().getExternalFilesDir(""), "tts");
            // Offline files are grouped by voice setting, so only files recorded for the current
            // voice can match.
            File dirs = new File(tts, AppConfig.getVoicePer());
            if (dirs.exists() && dirs.isDirectory()) {
                File[] files = dirs.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (FileUtils.getFileName(f).equals(ttsContent)) {
                            return f.getAbsolutePath();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stops without resetting; myStart resets the player before it is prepared again.
     */
    public void myStop()  {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }


    public void setPlayText(PlayerText playerText) {
        try {
            // 新的 TTS_PLAY_TYPE_BASIC 数据替换队列中已有的 TTS_PLAY_TYPE_BASIC 数据
            if (playerText.getPriority() == TtsPlayType.TTS_PLAY_TYPE_BASIC) {
                waitingQueue.removeIf(text -> text.getPriority() == TtsPlayType.TTS_PLAY_TYPE_BASIC);
            }
            // 优先级 TTS_PLAY_TYPE_NOW：当前不是 TTS_PLAY_TYPE_NOW 则停止并插队播放；当前也是且正在播放则放到队首
            if (playerText.getPriority() == TtsPlayType.TTS_PLAY_TYPE_NOW) {
                if (currPlayerText != null) {
                    if (currPlayerText.getPriority() == TtsPlayType.TTS_PLAY_TYPE_NOW) {
                        if (mediaPlayer.isPlaying()) {
                            waitingQueue.add(0, playerText);
                        } else {
                            startPlay(playerText);
                        }
                    } else {
                        currPlayerText = null;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }
                        startPlay(playerText);
                    }
                } else {
                    // With no current text, the player is stopped and the new text started only
                    // when the player still exists.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        startPlay(playerText);
                    }
                }
                return;
            }
            // Busy means the player is playing or the current text still has segments, which also
            // covers the gap while the executor prepares the next segment. NOTICE goes to the
            // head, every other priority to the tail.
            if (mediaPlayer.isPlaying() || currPlayerText != null && currPlayerText.getList() != null && !currPlayerText.getList().isEmpty()) {
                if (playerText.priority == TtsPlayType.TTS_PLAY_TYPE_NOTICE) {
                    SDKLog.sdk_log_i("排查问题--》PlayerTextManager-》正在播放（优先级 0），追加到队首");
                    waitingQueue.add(0, playerText);
                } else {
                    SDKLog.sdk_log_i("排查问题--》PlayerTextManager-》正在播放（优先级 !0），追加到队尾");
                    waitingQueue.add(playerText);
                }
            } else {
                SDKLog.sdk_log_i("排查问题--》PlayerTextManager-》不在播放");
                startPlay(playerText);
            }
        }catch (Exception e) {
            SDKLog.sdk_log_i("排查问题--》PlayerTextManager-》语音播报报错："+e.getMessage());
        }
    }
}
