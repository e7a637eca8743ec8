package unnamed;

/**
 * What an MdmHttpClient needs to reach the MDM server: the client certificate (PKCS#12) of the enrolment
 * profile and its password; both null for a plain connection.
 */
public class RequestConfig {

    private byte[] certificate;
    private String certificatePassword;

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }

    public void setCertificatePassword(String certificatePassword) {
        this.certificatePassword = certificatePassword;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public String getCertificatePassword() {
        return certificatePassword;
    }
}
