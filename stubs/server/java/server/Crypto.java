package server;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Part of the server stand-in (stands in for the app's server): the app's AES/CBC encryption (key and IV =
 * the first 16 bytes of the key, zero-padded; Base64), with keys read from the settings that the
 * native-lib stand-in reads. No key value is written here.
 */
final class Crypto {
    /** UtilEncryptionKeys(): login mobile number and OTP. */
    static final String KEYS = "ETP_ENCRYPTION_KEYS";
    /** UtilEncryption(): the "Basic" credentials. */
    static final String BASIC = "ETP_ENCRYPTION";
    /** Util.getEncryptionKey(): the user id that get-user-key returns. */
    static final String ID = "ETP_ID_KEY";

    private Crypto() {
    }

    /** An environment variable, or the system property of the same name, or "". */
    static String setting(String name) {
        String v = System.getenv(name);
        return v != null && !v.isEmpty() ? v : System.getProperty(name, "");
    }

    private static Cipher cipher(int mode, String keySetting) throws Exception {
        byte[] key = Arrays.copyOf(setting(keySetting).getBytes(UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c;
    }

    static String enc(String plain, String keySetting) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, keySetting).doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when text is not a ciphertext of that key. */
    static String dec(String text, String keySetting) {
        try {
            String t = text.contains("%") ? URLDecoder.decode(text, UTF_8) : text;
            byte[] b = Base64.getDecoder().decode(t.replace(' ', '+').replaceAll("\\s", ""));
            return new String(cipher(Cipher.DECRYPT_MODE, keySetting).doFinal(b), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
