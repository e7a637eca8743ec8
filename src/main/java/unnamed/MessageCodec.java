package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * Frames each segment as a five-digit decimal ASCII length followed by its bytes. The key is a
 * random 24-character string per instance, and decryption uses this instance's key.
 */
public final class MessageCodec {
    public String key;
    public boolean encrypted;

    public MessageCodec(boolean encrypted) {
        this.encrypted = encrypted;
        this.key = RandomUtil.randomString(24);
    }

    /**
     * A null message gives null. If compression throws, the data is sent uncompressed and the flag
     * records that, so the reader does not try to decompress.
     */
    public EncodedMessage encode(PlainMessage message, boolean compress) {
        if (message == null) {
            return null;
        }

        // Uses the default charset. decode rebuilds strings with the default charset too.
        final byte[] bet1 = message.getType().getBytes();
        byte[] dataToSend = message.getData().getBytes();

        if (compress) {
            try {
                dataToSend = CompressUtil.compress(dataToSend);
            } catch (Exception e) {
                compress = false;
            }
        }
        byte[] finalData = null;
        if (encrypted) {
            // bet1: type, bet2: key, bet3: dataToSend
            byte[] bet2 = deriveKeyBytes(key, CodecKeys.keyMaterial);
            byte[] bet3 = encryptBytes(key, dataToSend);
            finalData = pack(bet1, bet2, bet3);
        } else {
            // bet1: type, bet2: dataToSend
            finalData = pack(bet1, dataToSend);
        }
        return new EncodedMessage(compress, finalData);
    }

    public PlainMessage decode(EncodedMessage payload) {
        String type = null;
        String data = null;
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(payload.getBytes());
            // Reads a five-byte length header. Non-digit headers throw, the error is logged, and
            // whatever was already read is returned.
            byte[] lb = new byte[5];
            bais.read(lb);
            byte[] bt = new byte[parseLength(new String(lb))];
            bais.read(bt);
            type = new String(bt);

            lb = new byte[5];
            bais.read(lb);
            int length = parseLength(new String(lb));
            byte[] dataBytes = null;
            // A zero-length data segment leaves data null. Decryption runs before decompression,
            // the reverse of encode's order.
            if (length > 0) {
                byte[] bet3 = new byte[length];
                bais.read(bet3);
                dataBytes = bet3;
                if (encrypted) {
                    dataBytes = decryptBytes(key, bet3);
                }
                if (payload.isCompressed()) {
                    dataBytes = CompressUtil.decompress(dataBytes);
                }
                data = new String(dataBytes);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception e) {
                }
            }
        }
        // Returns null only when nothing was read. A parsed type with failed data still yields a
        // message with null data.
        if (type == null && data == null) {
            return null;
        }
        return new PlainMessage(type, data);
    }

    public static int parseLength(String s) {
        return Integer.parseInt(s);
    }

    /**
     * Null or no segments gives null. A write error is logged and also gives null.
     */
    public static byte[] pack(byte[]... thiz) {
        if (thiz == null || thiz.length == 0) {
            return null;
        }

        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        byte[] result = null;

        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            // 每段前写入五位长度
            for (byte[] bt : thiz) {
                dos.write(formatLength(bt.length).getBytes());
                dos.write(bt);
            }
            dos.flush();
            result = baos.toByteArray();
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Zero-pads to five digits, so 42 becomes "00042". A segment must stay at or below 99999 bytes
     * to keep the header five bytes long.
     */
    public static String formatLength(int length) {
        return String.format(Locale.getDefault(), "%05d", (Object[]) new Integer[]{Integer.valueOf(length)});
    }

    public static byte[] deriveKeyBytes(String key, String random) {
        return KeyCipher.encrypt(key, random);
    }

    public static byte[] encryptBytes(String key, byte[] bytes) {
        return DataCipher.encrypt(key, bytes);
    }

    public static byte[] decryptBytes(String key, byte[] bytes) {
        return DataCipher.decrypt(key, bytes);
    }

}
