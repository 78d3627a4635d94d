package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;
import javax.sql.DataSource;

/**
 * A pluggable ServerLoginModule that authenticates based on username/password,
 * after looking up the username/password in a database.  The database is
 * expected to have at least a username and a password field.
 * <p>
 * The configurable properties are: DataSourceName - Required.  The JNDI
 * name of the datasource to use.
 *
 */
public class UsernamePasswordInDatabaseLoginModule implements LoginModule {
    /**
     * The name of the model parameter containing the datasource name
     */
    public static final String DATASOURCE_NAME_OPTION_KEY = "DataSourceName";

    /**
     * The JAAS callback handler, used for communicating with the user.
     */
    private CallbackHandler mCallbackHandler = null;

    /**
     * The name of the datasource to connect to.
     */
    private String mDataSourceName = null;

    /**
     * The datasource.  Obtains this from a JNDI lookup.
     */
    private DataSource mDataSource = null;

    /**
     * The authenticated subject, filled in when the login succeeds.
     */
    private Subject mSubject = null;

    /**
     * The username that we authenticate, if we succeed.  This is an
     * intermediate point.
     */
    private String mUsername = null;

    /**
     * Whether the most recent login() verified the username and password.
     */
    private boolean mLoginSucceeded = false;

    /**
     * Standard initialization for JAAS LoginModule.
     */
    public void initialize(Subject subject, CallbackHandler callbackHandler,
                           Map sharedState, Map options) {
        // The options map is read only here; login() looks up this JNDI name again on every call.
        mCallbackHandler = callbackHandler;

        // Get the JAAS configuration parameters.
        mDataSourceName = (String) options.get(DATASOURCE_NAME_OPTION_KEY);

        // Save the subject handed in for later use.
        mSubject = subject;
    }

    /**
     * Standard authentication callback, as specified by JAAS.
     */
    public boolean login() throws LoginException {
        mLoginSucceeded = false;
        // Check for null callback handler.
        if (mCallbackHandler == null) {
            // Without a handler there is no way to obtain a username or password, so login cannot
            // proceed.
            throw new LoginException("Callback handler cannot be null.");
        }

        // Pass the callback handler the user interactive elements that we
        // need to use (the username, password, etc).
        Callback[] callbacks = new Callback[2];
        callbacks[0] = new NameCallback("Username: ");
        // echoOn is false, so handlers that display prompts are told not to echo the password.
        callbacks[1] = new PasswordCallback("Password: ", false);
        try {
            mCallbackHandler.handle(callbacks);
        }
        catch (IOException ioe) {
            // Either handler failure ends the login; no user is authenticated.
            throw new LoginException();
        }
        catch (UnsupportedCallbackException uce) {
            throw new LoginException();
        }

        // Get the username and password from the callback handler.
        mUsername = ((NameCallback) callbacks[0]).getName();
        char[] password = ((PasswordCallback) callbacks[1]).getPassword();

        // Attempt to authenticate the username/password from the database.
        try {
            InitialContext ic = new InitialContext();
            // Kept in a field so that commit() queries the same datasource for the role data.
            mDataSource = (DataSource) ic.lookup(mDataSourceName);
            // verifyUsernameAndPassword either returns true or throws, so this login never returns
            // false.
            mLoginSucceeded = verifyUsernameAndPassword(mDataSource, mUsername, password);
            return mLoginSucceeded;
        }
        catch (NamingException ne) {
            throw new LoginException("Failed to look up database data source");
        }
    }

    /**
     * Query the sfuser table to get the password and is_super_user values for
     * the the specified user, or throw LoginException if not found.
     *
     * @param dataSource The JDBC datasource mapped to the database
     * @param username   The username to query
     * @return password and admin boolean
     * @throws LoginException if the user is not found or there is some database
     *                        error
     */
    static Object[] queryDatabaseForSubjectData(DataSource dataSource,
                                                String username)
            throws LoginException {
        Connection connection = null;
        PreparedStatement statement = null;
        String returnedPassword = null;
        boolean isAdmin = false;
        try {
            // Get connection and create statement.
            connection = dataSource.getConnection();
            // Parameter binding keeps the username out of the SQL text.
            statement = connection.prepareStatement
                    ("SELECT password, is_super_user FROM sfuser WHERE username=?");
            statement.setString(1, username);

            // Query the database
            ResultSet resultSet = statement.executeQuery();
            // An unknown username throws here, so callers see the same LoginException type as for
            // a wrong password.
            if (!resultSet.next()) {
                throw new LoginException("Authentication failed in database query.");
            }
            // May be null; verifyUsernameAndPassword treats a null stored password as a failed
            // login.
            returnedPassword = resultSet.getString("password");
            // JDBC getBoolean returns false for SQL NULL, so a null is_super_user counts as
            // non-admin.
            isAdmin = resultSet.getBoolean("is_super_user");
        }// Handle sql exceptions.
        catch (SQLException e) {
            // LoginException has no cause constructor, so the SQLException is attached with
            // initCause.
            LoginException le = new LoginException("Authentication failed");
            le.initCause(e);
            throw le;
        }// Close resources.
        finally {
            // Nested finally blocks ensure the connection is closed even if closing the statement
            // throws. Closing the statement also closes its ResultSet.
            try {
                // Close statement.
                if (statement != null) {
                    statement.close();
                }
            }// Handle exceptions.
            catch (SQLException e) {
                // An exception thrown from this finally replaces any LoginException already
                // propagating from the try block.
                LoginException le = new LoginException("Failed to close statement");
                le.initCause(e);
                throw le;
            }// Close resources.
            finally {
                try {
                    // Close connection.
                    if (connection != null) {
                        connection.close();
                    }
                }// Handle exceptions.
                catch (SQLException e) {
                    LoginException le = new LoginException("Failed to close connection");
                    le.initCause(e);
                    throw le;
                }
            }
        }
        // isAdmin is boxed to a Boolean; commit() casts values[1] back to Boolean.
        return new Object[]{returnedPassword, isAdmin};
    }

    /**
     * Override password with new generated hashing password
     *
     * @param dataSource     - The DB source from which the connection needs to be obtained
     * @param username       - The username
     * @param password       - The password to hash and store
     * @throws LoginException - if the password could not be stored
     */
    private static void updatePasswordAtDB(DataSource dataSource, String username, char[] password)
            throws LoginException {
        // The inner try owns the statement and the outer try owns the connection. Every
        // SQLException from the statement is converted inside, so the outer catch only sees
        // getConnection failures.
        PreparedStatement ps;
        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            ps = null;
            try {
                ps = connection.prepareStatement("UPDATE sfuser set password = ? WHERE username = ?");
                // The stored value is re-hashed from the plaintext the user just supplied. This is
                // only reached after that plaintext matched the old hash.
                ps.setString(1, PasswordUtil.generatePasswordHash(password));
                ps.setString(2, username);
                // The update count is not checked, so a username that matches no row raises no
                // error.
                ps.execute();
            } catch (SQLException e) {
                LoginException le = new LoginException("Unable to store the password to the DB");
                le.initCause(e);
                throw le;
            } finally {
                try {
                    if (ps != null)
                        ps.close();
                } catch (SQLException e) {
                    LoginException le = new LoginException("Unable to close the statement");
                    le.initCause(e);
                    throw le;
                }
            }
        } catch (SQLException e) {
            LoginException le = new LoginException("Unable to get the connection");
            le.initCause(e);
            throw le;
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    LoginException le = new LoginException("Unable to close the connection");
                    le.initCause(e);
                    throw le;
                }
            }
        }
    }

    /**
     * Verifies that the specified username is in the database, and that its
     * password matches.
     *
     * @param dataSource The JDBC DataSource
     * @param username   The user's username
     * @param password   The user's password, as handed in form the password callback
     * @return true if login successful.
     */
    static boolean verifyUsernameAndPassword(DataSource dataSource,
                                             String username,
                                             char[] password)
            throws LoginException {
        // Get the password from the database.
        Object[] values = UsernamePasswordInDatabaseLoginModule.queryDatabaseForSubjectData(dataSource, username);
        String returnedPassword = (String) values[0];
        // A user row with no password can never log in.
        if (returnedPassword == null) {
            // no password stored for the user
            throw new LoginException();
        }
        try {

            // Validate the password
            if (!PasswordUtil.passwordMatches(password, returnedPassword)) {
                // password not matched
                throw new LoginException();
            }

            /**
             * If the old hashing algo is used for this password, then update the password with new way.
             */
            if (PasswordUtil.usesDeprecatedMethod(returnedPassword)) {
                // The upgrade runs only after a successful match. A failure to store the new hash
                // throws LoginException, so the login fails even though the password was correct.
                UsernamePasswordInDatabaseLoginModule.updatePasswordAtDB(dataSource, username, password);
            }

            // password matched
            return true;
        } catch (InvalidPasswordException e) {
            // password is invalid
            throw new LoginException();
        }
    }

    /**
     * Standard commit approval callback, as specified by JAAS.  If the user
     * succeeds in authenticating, we add the principles used to identify
     * them to the subject.
     */
    public boolean commit() throws LoginException {
        if (!mLoginSucceeded) {
            return false;
        }
        // Get the user's role.
        Object[] values = UsernamePasswordInDatabaseLoginModule.
                queryDatabaseForSubjectData(mDataSource, mUsername);

        // Extract the admin information.
        boolean isAdmin = ((Boolean) values[1]).booleanValue();

        // Fill in the userId and role infromation in the subject.
        Set principals = mSubject.getPrincipals();
        // mUsername and mDataSource come from login(), so commit must follow a login that reached
        // the database. The role is read by a second query. Every user gets ROLE_USER; ROLE_ADMIN
        // is added only when is_super_user is true.
        principals.add(new UserPrincipal(mUsername));
        RoleGroup group = new RoleGroup();
        group.addMember(RolePrincipal.ROLE_USER);
        if (isAdmin) {
            group.addMember(RolePrincipal.ROLE_ADMIN);
        }
        principals.add(group);

        // All is well, return true.
        return true;
    }

    /**
     * Abort is an ok-part of the failure case for a transaction.
     */
    public boolean abort() throws LoginException {
        // Nothing is undone here. Principals added by an earlier commit stay on the subject.
        return true;
    }

    /**
     * Logout is for when a login entry point is used that doesn't terminate in
     * a login attempt (such as the Callback handling methods).
     */
    public boolean logout() throws LoginException {
        // The principals added in commit() are not removed from the subject.
        return true;
    }
}
