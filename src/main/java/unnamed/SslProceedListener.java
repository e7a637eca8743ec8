/*
 * Dialog click handler that saves the SSL-proceed setting as true, logs an SSLProceed event, calls
 * proceed on the holder's handler and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslPromptHolder promptHolder;

    public SslProceedListener(SslPromptHolder promptHolder) {
        this.promptHolder = promptHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsUtil.setSslProceed(promptHolder.context, true);
        EventLogger.log("net", "SSLProceed", "1");
        promptHolder.handler.proceed();
        dialog.dismiss();
    }
}
