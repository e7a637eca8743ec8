/*
 * Keeps one lazily created SessionManager2 that owns an optional SessionWorker wrapping an
 * EventCollector and its CollectConfig. start decides enabled from the device type, restarts an
 * existing worker and registers refreshTask with ConfigManager; refreshTask.cancel fetches the "c"
 * config and calls updateConfig, which sets enabled from "cs", creates the worker if allowed and
 * passes the config on to its collector. A worker starts by configuring its collector and handing
 * an UploadCallback to UploadExecutor, whose body comes from collector.createPacket and whose
 * reply goes back through onResult.
 */
package unnamed;

import org.json.JSONObject;

public class SessionManager2 {
    /**
     * volatile is what makes the double-checked locking in getInstance hold: without it another
     * thread could see the reference before construction finishes.
     */
    public static volatile SessionManager2 instance;
    public static Object lock = new Object();
    public SessionWorker session;
    public boolean enabled = true;
    public volatile boolean blocked = false;
    public LabeledCommand refreshTask = new LabeledCommand("c") {
        @Override
        public void execute() {
        }

        @Override
        public void cancel() {
            // A missing "c" config becomes an empty JSONObject, which updateConfig reads as "cs" 1
            // and so switches collection on.
            SessionManager2.this.updateConfig(ConfigManager.getInstance().getConfig("c", new JSONObject()));
        }
    };

    public static SessionManager2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SessionManager2();
                }
            }
        }
        return instance;
    }

    public static String getUploadTag() {
        return EventCollector.getUploadTag();
    }

    public void start(ListenerConfig listenerConfig) {
        this.blocked = false;
        // Device type 3 leaves collection disabled; on a first start session is still null, so the
        // worker is only created later by ensureInitialized.
        this.enabled = DeviceUtils.getType() != 3;
        if (this.enabled) {
            SessionWorker sessionWorker = this.session;
            if (sessionWorker != null) {
                sessionWorker.initialize();
                this.session.scheduleUpload();
            }
        }
        // Registered whether or not enabled is true.
        ConfigManager.getInstance().register(this.refreshTask, listenerConfig);
    }

    public void handleData(JSONObject jSONObject) {
        SessionWorker sessionWorker = this.session;
        if (sessionWorker != null) {
            sessionWorker.applyLocation(jSONObject);
        }
    }

    public void pause() {
        SessionWorker sessionWorker = this.session;
        if (sessionWorker != null) {
            sessionWorker.stop();
        }
    }

    public void resume() {
        SessionWorker sessionWorker = this.session;
        if (sessionWorker != null) {
            sessionWorker.release();
        }
    }

    public final void updateConfig(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                // "cs" switches collection on (1, the default) or off
                if (jSONObject.optInt("cs", 1) == 1) {
                    this.enabled = true;
                } else {
                    this.enabled = false;
                }
            } catch (Exception e) {
                Logger4.error(e);
            }
        }
        // Runs even for a null config: enabled then keeps its value and report gets null. For
        // {"cs":0} enabled turns false and no worker is created, but an existing worker still
        // receives the report.
        ensureInitialized();
        SessionWorker sessionWorker = this.session;
        if (sessionWorker != null) {
            sessionWorker.report(jSONObject);
        }
    }

    /**
     * synchronized so two concurrent updateConfig calls build one worker; a worker once created is
     * kept when enabled later turns false.
     */
    public final synchronized void ensureInitialized() {
        if (this.enabled && this.session == null && !this.blocked) {
            this.session = new SessionWorker();
            this.session.initialize();
            this.session.scheduleUpload();
            LogBridge.notifyCode(100230);
        }
    }

    /**
     * An inner class, so each worker is tied to a SessionManager2; in this code only
     * ensureInitialized creates one.
     */
    public class SessionWorker {
        public TaggedBytes encoder;
        public EventCollector collector = new EventCollector();
        public CollectConfig policy = createPolicy();

        /**
         * Does nothing unless both policy and collector are set; the field initializers set both.
         */
        public void initialize() {
            CollectConfig collectConfig = this.policy;
            if (collectConfig != null) {
                EventCollector eventCollector = this.collector;
                if (eventCollector != null) {
                    eventCollector.configure(collectConfig);
                }
            }
        }

        public void applyLocation(JSONObject jSONObject) {
            try {
                // A missing "loc_scene" key sets scene "0"; a null argument throws and is only
                // logged.
                this.policy.getLevelConfig().setScene(jSONObject.optString("loc_scene", "0"));
            } catch (Exception e) {
                Logger4.error(e);
            }
        }

        public void scheduleUpload() {
            final UploadCallback uploadCallback = new UploadCallback();
            UploadExecutor.execute(uploadCallback);
        }

        public void report(JSONObject jSONObject) {
            EventCollector eventCollector = this.collector;
            if (eventCollector != null) {
                eventCollector.report(jSONObject);
            }
        }

        public void stop() {
            EventCollector eventCollector = this.collector;
            if (eventCollector != null) {
                eventCollector.stop();
            }
        }

        public void release() {
            EventCollector eventCollector = this.collector;
            if (eventCollector != null) {
                eventCollector.release();
            }
        }

        public final CollectConfig createPolicy() {
            CollectConfig collectConfig = new CollectConfig();
            collectConfig.getLevelConfig().setEnabled(false);
            collectConfig.getBatchConfig().setEnabled(true);
            collectConfig.getBatchConfig().setDebug(false);
            // The returned config starts with level and collection switched off and batching on
            // with debug off.
            collectConfig.setCollectEnabled(false);
            return collectConfig;
        }

        public class UploadCallback implements UploadRequest {
            @Override
            public String getTag() {
                return EventCollector.getUploadTag();
            }

            @Override
            public byte[] buildRequestBody() {
                byte[] bArr = null;
                if (SessionWorker.this.collector != null) {
                    // The packet is kept in encoder so onResponse can hand that same packet to
                    // onResult, which requires buildRequestBody to run before onResponse. With no
                    // packet the body is null.
                    SessionWorker.this.encoder = SessionWorker.this.collector.createPacket();
                    if (SessionWorker.this.encoder != null) {
                        bArr = SessionWorker.this.encoder.getData();
                    }
                }
                return bArr;
            }

            @Override
            public void onResponse(JSONObject jSONObject) {
                // A null reply is ignored, so onResult is not called for it.
                if (jSONObject != null) {
                    try {
                        // A missing "suc" reads as 0 and counts as failure; any non-zero value
                        // counts as success.
                        int optInt = jSONObject.optInt("suc");
                        EventCollector eventCollector = SessionWorker.this.collector;
                        boolean z = true;
                        if (optInt == 0) {
                            z = false;
                        }
                        eventCollector.onResult(z, SessionWorker.this.encoder);
                    } catch (Exception e) {
                        Logger4.error(e);
                    }
                }
            }
        }
    }
}
