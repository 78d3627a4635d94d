package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;

import org.apache.axis.encoding.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Password helpers. Passwords are stored as MD5-crypt hashes (the form "$1$salt$hash" of the
 * Unix crypt function, with an 8 character salt), the form of the stored default admin password.
 * <p>
 * Password rules: a valid password has at least the number of characters given by the setting
 * {@value #MIN_LENGTH_OPTION} (default {@value #DEFAULT_MIN_LENGTH}); a dictionary word is a word of
 * the word list file named by the setting {@value #DICTIONARY_OPTION} (one word a line; default
 * /usr/share/dict/words, none if the file does not exist).
 */
public class PasswordUtil {

    /** Setting giving the least number of characters of a valid password. */
    public static final String MIN_LENGTH_OPTION = "sfmain.password.min_length";

    /** Default least number of characters of a valid password. */
    public static final int DEFAULT_MIN_LENGTH = 6;

    /** Setting naming the word list of the dictionary check. */
    public static final String DICTIONARY_OPTION = "sfmain.password.dictionary";

    private static final String DEFAULT_DICTIONARY = "/usr/share/dict/words";

    private static final String MD5_CRYPT_MAGIC = "$1$";

    private static final String CRYPT_ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final String RANDOM_PASSWORD_ALPHABET =
            "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    private static final Logger smLogger = Logger.getLogger(PasswordUtil.class);

    private static final SecureRandom smRandom = new SecureRandom();

    private PasswordUtil() {
    }

    /**
     * @param password the password
     * @return the MD5-crypt hash of the password with a new random salt
     */
    public static String generatePasswordHash(char[] password) {
        StringBuilder salt = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            salt.append(CRYPT_ALPHABET.charAt(smRandom.nextInt(CRYPT_ALPHABET.length())));
        }
        return md5Crypt(password, salt.toString());
    }

    /**
     * Makes a random password and returns its hash (the password itself is not kept).
     * @param length the number of characters of the password
     * @return the hash of the random password
     */
    public static String generateRandomHashedPassword(int length) {
        char[] password = new char[length];
        for (int i = 0; i < length; i++) {
            password[i] = RANDOM_PASSWORD_ALPHABET.charAt(smRandom.nextInt(RANDOM_PASSWORD_ALPHABET.length()));
        }
        String hash = generatePasswordHash(password);
        Arrays.fill(password, '\0');
        return hash;
    }

    /**
     * @param password the password
     * @param hash     a stored hash
     * @return true if the hash is the hash of the password
     * @throws InvalidPasswordException if the hash is not a stored password hash
     */
    public static boolean passwordMatches(char[] password, String hash) throws InvalidPasswordException {
        if (!isValidEncryptedPassword(hash)) {
            throw new InvalidPasswordException();
        }
        String salt = hash.substring(MD5_CRYPT_MAGIC.length(), hash.indexOf('$', MD5_CRYPT_MAGIC.length()));
        return MessageDigest.isEqual(md5Crypt(password, salt).getBytes(Charset.forName("US-ASCII")),
                hash.getBytes(Charset.forName("US-ASCII")));
    }

    /**
     * @param hash a stored hash
     * @return true if the hash is in a form that is no longer generated and should be replaced at
     * the next login; MD5-crypt is the only form there is, so this is false for every valid hash
     */
    public static boolean usesDeprecatedMethod(String hash) {
        return false;
    }

    /**
     * @param hash a value
     * @return true if the value has the form of a stored password hash ("$1$salt$hash")
     */
    public static boolean isValidEncryptedPassword(String hash) {
        if (hash == null || !hash.startsWith(MD5_CRYPT_MAGIC)) {
            return false;
        }
        int end = hash.indexOf('$', MD5_CRYPT_MAGIC.length());
        if (end < 0 || end - MD5_CRYPT_MAGIC.length() > 8 || hash.length() - end - 1 != 22) {
            return false;
        }
        for (int i = MD5_CRYPT_MAGIC.length(); i < hash.length(); i++) {
            if (i != end && CRYPT_ALPHABET.indexOf(hash.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param password a password
     * @return true if the password has at least the configured number of characters
     */
    public static boolean isValidPassword(String password) {
        int minLength = DEFAULT_MIN_LENGTH;
        String option = SfGlobalOptionsManager.getOptions().getOption(MIN_LENGTH_OPTION);
        if (!StringUtil.isEmpty(option)) {
            try {
                minLength = Integer.parseInt(option);
            }
            catch (NumberFormatException e) {
                smLogger.warn("Invalid setting " + MIN_LENGTH_OPTION + ": " + option);
            }
        }
        return password != null && password.length() >= minLength;
    }

    /**
     * @param password a password
     * @param username a user name
     * @return true if the password contains the user name, ignoring case
     */
    public static boolean isUserNameInPassword(String password, String username) {
        if (password == null || StringUtil.isEmpty(username)) {
            return false;
        }
        return password.toLowerCase().contains(username.toLowerCase());
    }

    /**
     * @param password a password
     * @return true if the password is a word of the dictionary, ignoring case
     */
    public static boolean isDictionaryWord(String password) {
        if (StringUtil.isEmpty(password)) {
            return false;
        }
        String path = SfGlobalOptionsManager.getOptions().getOption(DICTIONARY_OPTION);
        File file = new File(StringUtil.isEmpty(path) ? DEFAULT_DICTIONARY : path);
        if (!file.isFile()) {
            return false;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().equalsIgnoreCase(password)) {
                    return true;
                }
            }
        }
        catch (IOException e) {
            smLogger.warn("Could not read the password dictionary " + file, e);
        }
        finally {
            FileUtil.close(reader);
        }
        return false;
    }

    /**
     * Decrypts a password kept encrypted in the settings: Base64 of the DES (ECB, PKCS5 padding)
     * encryption of its UTF-8 bytes, under the key made of the first 8 bytes of the SHA-1 hash of the
     * server's shared secret ({@link SharedSecretUtil}).
     * @param encryptedPassword the encrypted password
     * @return the password, or null if there is none, no shared secret is set, or it cannot be
     * decrypted
     */
    public static String decryptDESPassword(String encryptedPassword) {
        String secret = SharedSecretUtil.getSharedSecret();
        if (StringUtil.isEmpty(encryptedPassword) || secret == null) {
            return null;
        }
        try {
            return new String(getDESCipher(Cipher.DECRYPT_MODE, secret)
                    .doFinal(Base64.decode(encryptedPassword.trim())), "UTF-8");
        }
        catch (GeneralSecurityException e) {
            smLogger.warn("Could not decrypt a password setting");
            return null;
        }
        catch (IOException e) {
            return null;
        }
        catch (RuntimeException e) {
            smLogger.warn("Could not decrypt a password setting");
            return null;
        }
    }

    /**
     * @param mode Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @param secret the server's shared secret
     * @return the DES (ECB, PKCS5 padding) cipher of the password settings under the key made of the
     * first 8 bytes of the SHA-1 hash of the secret
     */
    public static Cipher getDESCipher(int mode, String secret) throws GeneralSecurityException, IOException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-1").digest(secret.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }

    /**
     * The MD5-crypt function of the Unix crypt library ("$1$" hashes).
     */
    private static String md5Crypt(char[] password, String salt) {
        try {
            byte[] pw = new String(password).getBytes("UTF-8");
            if (salt.length() > 8) {
                salt = salt.substring(0, 8);
            }
            byte[] saltBytes = salt.getBytes("US-ASCII");
            byte[] magic = MD5_CRYPT_MAGIC.getBytes("US-ASCII");

            MessageDigest ctx = MessageDigest.getInstance("MD5");
            ctx.update(pw);
            ctx.update(magic);
            ctx.update(saltBytes);

            MessageDigest alt = MessageDigest.getInstance("MD5");
            alt.update(pw);
            alt.update(saltBytes);
            alt.update(pw);
            byte[] altResult = alt.digest();
            for (int len = pw.length; len > 0; len -= 16) {
                ctx.update(altResult, 0, Math.min(16, len));
            }
            for (int i = pw.length; i != 0; i >>>= 1) {
                if ((i & 1) != 0) {
                    ctx.update((byte) 0);
                }
                else {
                    ctx.update(pw.length > 0 ? pw[0] : 0);
                }
            }
            byte[] result = ctx.digest();

            for (int i = 0; i < 1000; i++) {
                MessageDigest round = MessageDigest.getInstance("MD5");
                if ((i & 1) != 0) {
                    round.update(pw);
                }
                else {
                    round.update(result, 0, 16);
                }
                if (i % 3 != 0) {
                    round.update(saltBytes);
                }
                if (i % 7 != 0) {
                    round.update(pw);
                }
                if ((i & 1) != 0) {
                    round.update(result, 0, 16);
                }
                else {
                    round.update(pw);
                }
                result = round.digest();
            }

            StringBuilder sb = new StringBuilder(MD5_CRYPT_MAGIC).append(salt).append('$');
            to64(sb, ((result[0] & 0xff) << 16) | ((result[6] & 0xff) << 8) | (result[12] & 0xff), 4);
            to64(sb, ((result[1] & 0xff) << 16) | ((result[7] & 0xff) << 8) | (result[13] & 0xff), 4);
            to64(sb, ((result[2] & 0xff) << 16) | ((result[8] & 0xff) << 8) | (result[14] & 0xff), 4);
            to64(sb, ((result[3] & 0xff) << 16) | ((result[9] & 0xff) << 8) | (result[15] & 0xff), 4);
            to64(sb, ((result[4] & 0xff) << 16) | ((result[10] & 0xff) << 8) | (result[5] & 0xff), 4);
            to64(sb, result[11] & 0xff, 2);
            Arrays.fill(pw, (byte) 0);
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void to64(StringBuilder sb, int value, int count) {
        for (int i = 0; i < count; i++) {
            sb.append(CRYPT_ALPHABET.charAt(value & 0x3f));
            value >>>= 6;
        }
    }
}
