package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.InvalidLicenseKeyFormatException;
import com.jalvinex.sf.common.SfSystemException;

import com.jalvinex.sf.common.SfSoapFault;
import org.apache.axis.encoding.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * License key decryption and the request keys exchanged with the SCM daemons.
 * <p>
 * License keys: this build has no license key decryption, so {@link #decryptLicenseKey(String)}
 * refuses every key and the server runs on the defaults of {@link LicenseUtil} for an unlicensed
 * install.
 * <p>
 * Request keys: each SOAP call between this server and an SCM daemon carries a key made of a random
 * number, the time of the call (seconds since the epoch) and an HMAC-SHA1 of both under the shared
 * secret ({@link SharedSecretUtil}): 4 + 4 + 20 bytes, Base64 encoded on the wire.
 */
public class DecryptLicenseUtil {

    private static final String MAC_ALGORITHM = "HmacSHA1";

    private DecryptLicenseUtil() {
    }

    /**
     * Decrypts a license key. No key format is known to this build, so every key is refused.
     * @param licenseKey the license key
     * @return never returns normally
     * @throws InvalidLicenseKeyFormatException always
     */
    public static String decryptLicenseKey(String licenseKey) throws InvalidLicenseKeyFormatException {
        throw new InvalidLicenseKeyFormatException();
    }

    /**
     * Makes the request key of a call to an SCM daemon.
     * @param rand      a random number
     * @param timestamp the time of the call, in seconds since the epoch
     * @return the key bytes
     * @throws SfSystemException if no shared secret is set
     */
    public static byte[] makeScmRequestKey(int rand, int timestamp) {
        ByteBuffer buffer = ByteBuffer.allocate(8 + 20);
        buffer.putInt(rand);
        buffer.putInt(timestamp);
        buffer.put(mac(rand, timestamp));
        return buffer.array();
    }

    /**
     * Checks the request key of a call from an SCM daemon.
     * @param requestKey      the Base64 encoded key
     * @param maxRequestDelay the largest accepted age of the key in seconds (in either direction, to
     *                        allow for clocks that differ); 0 or less accepts any age
     * @throws SfSoapFault (fault code SecurityException) if the key is missing, malformed, does not
     *                     match the shared secret or is too old
     */
    public static void verifyKey(String requestKey, int maxRequestDelay) throws SfSoapFault {
        if (StringUtil.isEmpty(requestKey)) {
            throw fault("Missing request key");
        }
        byte[] key;
        try {
            key = Base64.decode(requestKey);
        }
        catch (RuntimeException e) {
            throw fault("Malformed request key");
        }
        if (key == null || key.length != 28) {
            throw fault("Malformed request key");
        }
        ByteBuffer buffer = ByteBuffer.wrap(key);
        int rand = buffer.getInt();
        int timestamp = buffer.getInt();
        byte[] mac = new byte[20];
        buffer.get(mac);
        byte[] expected;
        try {
            expected = mac(rand, timestamp);
        }
        catch (SfSystemException e) {
            throw fault("Request key mismatch: " + e.getMessage());
        }
        if (!MessageDigest.isEqual(mac, expected)) {
            throw fault("Request key mismatch");
        }
        if (maxRequestDelay > 0) {
            long now = System.currentTimeMillis() / 1000;
            if (Math.abs(now - timestamp) > maxRequestDelay) {
                throw fault("Request key expired");
            }
        }
    }

    private static SfSoapFault fault(String message) {
        return new SfSoapFault(new SecurityException(message));
    }

    private static byte[] mac(int rand, int timestamp) {
        String secret = SharedSecretUtil.getSharedSecret();
        if (secret == null) {
            throw new SfSystemException("No shared secret is set (setting " + SharedSecretUtil.SHARED_SECRET_OPTION + ")");
        }
        try {
            Mac mac = Mac.getInstance(MAC_ALGORITHM);
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), MAC_ALGORITHM));
            return mac.doFinal(ByteBuffer.allocate(8).putInt(rand).putInt(timestamp).array());
        }
        catch (GeneralSecurityException e) {
            throw new SfSystemException(e);
        }
        catch (java.io.UnsupportedEncodingException e) {
            throw new SfSystemException(e);
        }
    }
}
