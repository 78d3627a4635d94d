/*
 * Checks that PasswordUtil turns a password into a hash that does not show the password and
 * matches only that password, and that DecryptLicenseUtil refuses a key with an invalid format.
 */
package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.InvalidLicenseKeyFormatException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Passwords are kept as hashes that match only their own password; a licence key is refused.
 */
public class PasswordAndLicenseTest {
    @Test
    public void hashMatchesOnlyItsPassword() throws Exception {
        String hash = PasswordUtil.generatePasswordHash("s3cret-pw".toCharArray());
        // The hash must not contain the password's text.
        assertFalse(hash.contains("s3cret-pw"));
        assertTrue(PasswordUtil.passwordMatches("s3cret-pw".toCharArray(), hash));
        // This candidate differs from the hashed password only in its last character, so a match
        // would show that the comparison is not exact.
        assertFalse(PasswordUtil.passwordMatches("s3cret-px".toCharArray(), hash));
    }

    @Test(expected = InvalidLicenseKeyFormatException.class)
    public void licenceKeyIsRefused() throws Exception {
        // The key has the right grouped shape, yet it must still be refused with
        // InvalidLicenseKeyFormatException; any other outcome fails the test.
        DecryptLicenseUtil.decryptLicenseKey("AAAA-BBBB-CCCC-DDDD");
    }
}
