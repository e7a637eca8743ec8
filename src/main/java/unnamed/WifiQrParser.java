/*
 * Parses QR text beginning with "WIFI:" into a WifiNetworkResult, returning null when that prefix
 * or a non-empty S: field is missing.
 */
package unnamed;

public final class WifiQrParser extends QrResultParser
{
    @Override
    public WifiNetworkResult parse(final Result2 result) {
        final String text = QrResultParser.extractText(result);
        if (!text.startsWith("WIFI:")) {
            return null;
        }
        final String ssid = QrResultParser.matchPrefixedField("S:", text, ';', false);
        if (ssid == null || ssid.isEmpty()) {
            return null;
        }
        final String password = QrResultParser.matchPrefixedField("P:", text, ';', false);
        String type;
        // A missing T: field defaults to "nopass"; the password is passed on even when it is null.
        if ((type = QrResultParser.matchPrefixedField("T:", text, ';', false)) == null) {
            type = "nopass";
        }
        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or any
        // other H: value means false.
        return new WifiNetworkResult(type, ssid, password, Boolean.parseBoolean(QrResultParser.matchPrefixedField("H:", text, ';', false)));
    }
}
