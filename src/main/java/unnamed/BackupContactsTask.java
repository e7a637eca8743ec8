package unnamed;

import android.os.AsyncTask;

import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

/**
 * Backs the contacts up to the server off the calling thread (MDMService.backupContacts).
 */
@SuppressWarnings("deprecation")
public class BackupContactsTask extends AsyncTask<Void, Void, Void> {

    private final MDMService service;

    public BackupContactsTask(MDMService service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MDMService.backupContacts(service);
        return null;
    }
}
