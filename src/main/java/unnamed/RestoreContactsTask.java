package unnamed;

import android.os.AsyncTask;

import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

/**
 * Restores the contacts from the server's backup off the calling thread (MDMService.restoreContacts).
 */
@SuppressWarnings("deprecation")
public class RestoreContactsTask extends AsyncTask<Void, Void, Void> {

    private final MDMService service;

    public RestoreContactsTask(MDMService service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MDMService.restoreContacts(service);
        return null;
    }
}
