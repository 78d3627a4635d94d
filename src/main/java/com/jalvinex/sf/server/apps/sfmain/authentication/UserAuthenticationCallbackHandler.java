/*
 * Supplies fixed credentials to a JAAS login. The handler is built with a username and password as
 * char arrays, and each handle call walks the callback array in order, filling name and password
 * callbacks from those two arrays.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * JAAS callback handler that answers a login module with the username and password it was
 * created with: a NameCallback gets the username, a PasswordCallback the password. Any other
 * callback is not supported.
 */
public class UserAuthenticationCallbackHandler implements CallbackHandler {

    /**
     * The arrays are kept as given and never cleared or copied here. Changes the caller makes to
     * them later show up in later handle calls.
     */
    private final char[] mUsername;
    private final char[] mPassword;

    /**
     * @param username the username to log in with
     * @param password the password to log in with; the handler keeps a reference, not a copy
     */
    public UserAuthenticationCallbackHandler(char[] username, char[] password) {
        mUsername = username;
        mPassword = password;
    }

    /**
     * Fills the given callbacks with the username and password.
     *
     * @throws UnsupportedCallbackException for a callback that is neither a NameCallback nor a
     *                                      PasswordCallback
     */
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            // A null username gives the callback a null name. Otherwise a fresh String is built on
            // every call; for example {'a','b'} becomes "ab".
            if (callbacks[i] instanceof NameCallback) {
                ((NameCallback) callbacks[i]).setName(mUsername == null ? null : new String(mUsername));
            } else if (callbacks[i] instanceof PasswordCallback) {
                // PasswordCallback keeps its own copy of the characters.
                ((PasswordCallback) callbacks[i]).setPassword(mPassword);
            } else {
                // When this throws, callbacks earlier in the array have already been filled and
                // the later ones are left untouched.
                throw new UnsupportedCallbackException(callbacks[i], "Unrecognized callback");
            }
        }
    }
}
