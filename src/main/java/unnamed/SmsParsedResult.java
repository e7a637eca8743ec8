/*
 * SMS scan result holding recipient numbers, their via values, a subject and a body. The display
 * text joins numbers, subject and body.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

public final class SmsParsedResult extends ParsedResult {
    public final String body;
    public final String[] numbers;
    public final String subject;
    public final String[] vias;

    /**
     * Single-recipient form that wraps the number and via in one-element arrays; a null via
     * becomes a one-element array holding null.
     */
    public SmsParsedResult(String str, String str2, String str3, String str4) {
        super(ParsedResultType.SMS);
        this.numbers = new String[]{str};
        this.vias = new String[]{str2};
        this.subject = str3;
        this.body = str4;
    }

    @Override
    public String getDisplayResult() {
        // The via values are left out of the displayed text.
        StringBuilder sb = new StringBuilder(100);
        ParsedResult.maybeAppend(this.numbers, sb);
        ParsedResult.maybeAppend(this.subject, sb);
        ParsedResult.maybeAppend(this.body, sb);
        return sb.toString();
    }

    /**
     * The arrays are stored as given, not copied.
     */
    public SmsParsedResult(String[] strArr, String[] strArr2, String str, String str2) {
        super(ParsedResultType.SMS);
        this.numbers = strArr;
        this.vias = strArr2;
        this.subject = str;
        this.body = str2;
    }
}
