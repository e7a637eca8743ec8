package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Carries out InstallApplication: reads the application manifest (a plist: items[0].assets[] with the
 * software-package url), downloads that APK and hands it to the PackageInstaller; the command is then
 * acknowledged with the result.
 */
public class ApkDownloadTask implements Runnable {

    private final MDMService service;
    private final String commandUUID;
    private final String manifestURL;

    public ApkDownloadTask(MDMService service, String commandUUID, String manifestURL) {
        this.service = service;
        this.commandUUID = commandUUID;
        this.manifestURL = manifestURL;
    }

    @Override
    public void run() {
        boolean success = false;
        File apk = new File(service.getCacheDir(), "mdm_" + commandUUID + ".apk");
        try {
            RequestConfig requestConfig = new RequestConfig();
            if (service.mdmConfig != null) {
                requestConfig.setCertificate(service.mdmConfig.certificate);
                requestConfig.setCertificatePassword(service.mdmConfig.certificatePassword);
            }
            MdmHttpClient client = new MdmHttpClient(requestConfig);
            File manifest = new File(service.getCacheDir(), "mdm_" + commandUUID + ".plist");
            client.download(manifestURL, manifest);
            String apkUrl = packageUrl(manifest);
            manifest.delete();
            if (apkUrl == null) {
                LogWriter.log("ApkDownloadTask: no software-package in " + manifestURL);
            } else {
                client.download(apkUrl, apk);
                if (client.getResponseCode() == 200 && apk.length() > 0) {
                    success = install(apk);
                }
            }
        } catch (Exception e) {
            LogWriter.logException("ApkDownloadTask", e);
        } finally {
            apk.delete();
        }
        LogWriter.log("ApkDownloadTask " + manifestURL + " installed: " + success);
        MdmCommand command = (MdmCommand) MDMService.commandsByUuid.get(commandUUID);
        if (command != null) {
            command.setInstallResult(success);
            Intent ackIntent = new Intent("mdmAckcommand");
            ackIntent.putExtra("commandUUID", commandUUID);
            ackIntent.setClass(service, MDMService.class);
            service.startService(ackIntent);
        }
    }

    private static String packageUrl(File manifest) throws Exception {
        if (!manifest.isFile()) {
            return null;
        }
        NSDictionary root = (NSDictionary) PropertyListParser.parse(manifest);
        NSArray items = (NSArray) root.get("items");
        if (items == null || items.count() == 0) {
            return null;
        }
        NSArray assets = (NSArray) ((NSDictionary) items.objectAtIndex(0)).get("assets");
        for (int i = 0; assets != null && i < assets.count(); i++) {
            NSDictionary asset = (NSDictionary) assets.objectAtIndex(i);
            NSObject kind = asset.get("kind");
            if (kind != null && "software-package".equals(kind.toString()) && asset.get("url") != null) {
                return asset.get("url").toString();
            }
        }
        return null;
    }

    private boolean install(File apk) throws Exception {
        PackageInstaller installer = service.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);
        try {
            OutputStream out = session.openWrite("mdm.apk", 0, apk.length());
            InputStream in = new FileInputStream(apk);
            try {
                StreamUtil.copy(in, out);
                session.fsync(out);
            } finally {
                in.close();
                out.close();
            }
            Intent result = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.installResult")
                    .setPackage(service.getPackageName());
            PendingIntent pi = PendingIntent.getBroadcast(service, sessionId, result,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pi.getIntentSender());
            return true;
        } finally {
            session.close();
        }
    }
}
