package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts backup: backup() writes the phone's contacts (name and numbers) as vCards to backupFilePath in
 * the app's own files folder, which MDMService uploads; restore() adds the contacts of that file (downloaded from
 * the server) to the phone.
 */
public class ContactsBackupHelper {

    public static String backupFilePath = "/mdm/contacts_backup.vcf";
    private static ContactsBackupHelper instance;

    private final Context context;

    private ContactsBackupHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ContactsBackupHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ContactsBackupHelper(context);
        }
        return instance;
    }

    private File file() {
        return new File(context.getFilesDir().getAbsolutePath() + backupFilePath);
    }

    public boolean backup() throws Exception {
        Map<String, List<String>> contacts = new LinkedHashMap<String, List<String>>();
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (c == null) {
            return false;
        }
        try {
            while (c.moveToNext()) {
                String name = c.getString(0) == null ? "" : c.getString(0);
                List<String> numbers = contacts.get(name);
                if (numbers == null) {
                    numbers = new ArrayList<String>();
                    contacts.put(name, numbers);
                }
                numbers.add(c.getString(1));
            }
        } finally {
            c.close();
        }
        File file = file();
        file.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            for (Map.Entry<String, List<String>> e : contacts.entrySet()) {
                w.write("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + e.getKey() + "\r\n");
                for (String number : e.getValue()) {
                    w.write("TEL:" + number + "\r\n");
                }
                w.write("END:VCARD\r\n");
            }
        } finally {
            w.close();
        }
        return true;
    }

    public boolean restore() throws Exception {
        File file = file();
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String name = null;
            List<String> numbers = new ArrayList<String>();
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.equals("BEGIN:VCARD")) {
                    name = null;
                    numbers.clear();
                } else if (line.startsWith("FN:")) {
                    name = line.substring(3);
                } else if (line.startsWith("TEL")) {
                    numbers.add(line.substring(line.indexOf(':') + 1));
                } else if (line.equals("END:VCARD")) {
                    resolver.applyBatch(ContactsContract.AUTHORITY, insertOps(name, numbers));
                }
            }
        } finally {
            r.close();
        }
        return true;
    }

    private static ArrayList<ContentProviderOperation> insertOps(String name, List<String> numbers) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        for (String number : numbers) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        }
        return ops;
    }
}
