package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.SessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * Service to authenticate and authorize users and servers.
 * <p/>
 * <p/>
 * The service allows two types of users to authenticate:
 * <ol>
 * <li><b>Server</b> - A single server which is the integration server.</li>
 * <li><b>User</b> - A user which interfaces with the system.</li>
 * </ol>
 */
public interface AuthenticationService {

   /**
    * The SF service name.
    */
   String SERVICE_NAME = "AuthenticationService";

   //
   // **** API transactions ****
   //

   /**
    * Return whether there is an active session.
    */
   boolean isActiveSession();

   /**
    * Return the current user.
    *
    * @return User data of current user.
    */
   UserDO getCurrentUser();

   /**
    * Return the user who created the issue.
    *
    * @return User who created the issue
    */
   UserDO getCreatedByUser();

   /**
    * Return the session key of the current user
    * @return Session key of current user.
    */
   SessionKey getCurrentSessionKey();

   /**
    * The -Data suffix mirrors getCurrentUserData, whose contract is to return the user stored as
    * session data, while getCreatedByUser has no suffix. No separate rule is stated for this
    * method, so check which of the two a caller depends on before swapping one for the other.
    */
   UserDO getCreatedByUserData();

   /**
    * Return the current user stored as session data.
    *
    * @return User data of current user.
    */
   UserDO getCurrentUserData();

   /**
    * Return whether a user is logged in.
    *
    * @return true if user is logged in, false otherwise.
    */
   boolean isLoggedIn();

   /**
    * Sets the user who created the issue.
    *
    * @param createdByUser The user who created the issue
    * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
    *          If the specified username is invalid.
    */
   public void setCreatedByUser(UserDO createdByUser) throws InvalidUsernameException;

   /**
    * Store the specified User data into the session data variable for future reference.
    * Overwrites the existing one.
    *
    * @param user Current user.
    */
   public void setCurrentUser(UserDO user);

   /**
    * Create a new user session using the specified credentials.
    *
    * @param username          The username.
    * @param password          The password.
    * @param passwordConfirm   The current secondary password of the user.
    * @param clientInformation Information about the client.
    * @param ignoreEula  	   If true, ignores the Eula confirmation check. 
    * @param ignoreExpiredPassword If true, ignores the check for expired password. So that the user is allowed to 
    *                              login to the system and change the password.
    * @param ignoreLocked 	   If true, ignores checking whether the user is locked by an admin.   
    * @return The user session key.
    * @throws UserLoginException            If the log in failed.
    * @throws InvalidSessionKeyException If the session key is invalid.
    * @throws UserLoginLockedException      If the user account is locked.   
    * @throws com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException
    *                                       If credentials are valid but the user is not known in the SF database.
    * @throws com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException 
    *                                       If credentials are valid but the user is not known in the SF database 
    */
   UserSessionKey createUserSession(String username, char[] password, char[] passwordConfirm, String[] clientInformation, boolean ignoreEula, boolean ignoreExpiredPassword, boolean ignoreLocked)
      throws UserLoginException, InvalidSessionKeyException, ValidCredentialsUnknownUserException,
      ValidCredentialsNoDBException, UserLoginLockedException;


   /**
    * Logs a user in with a one-time token in place of a password, such as one handed out by
    * getOneTimeToken. It takes no ignoreEula, ignoreExpiredPassword or ignoreLocked flags, and it
    * declares neither UserLoginLockedException nor ValidCredentialsNoDBException. The locked,
    * pending, disabled, EULA and expired-password exceptions all extend UserLoginException, so
    * they can still arrive under that declaration. A caller that wants to tell them apart must
    * catch the subclasses before UserLoginException.
    */
   UserSessionKey createUserSessionWithToken(String userName, String oneTimeToken, String sessionIdentifier, String[] clientInformation)
      throws UserLoginException, InvalidSessionKeyException, ValidCredentialsUnknownUserException, InvalidTokenException;


   /**
    * Creates a new user session for the specified user without credentials.
    *
    * @param username          The username.
    * @param sourceSessionId   The JSessionId of the source session.
    * @return The user session key.
    * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException        If the specified username is invalid.
    * @throws com.jalvinex.sf.server.services.authentication.UserLoginException If the log in failed.
    */
   UserSessionKey createUserSessionWithoutCredentials(String username, String sourceSessionId)
      throws UserLoginException, InvalidUsernameException;

   /**
    * Clones a user session using the specified credentials.
    *
    * @param username          The username.
    * @param password          The password.
    * @param sessionKey        The guid of the session to clone.
    * @param clientInformation Information about the client.
    * @return The user session key.
    * @throws com.jalvinex.sf.server.services.authentication.UserLoginException      If the log in failed.
    * @throws InvalidSessionKeyException If an error occurred while cloning the session.
    */
   UserSessionKey cloneUserSession(String username, char[] password, UserSessionKey sessionKey, String[] clientInformation)
      throws UserLoginException, InvalidSessionKeyException;

   /**
    * Clones a user session using the specified credentials.
    *
    * @param username          The username.
    * @param password          The password.
    * @param sourceSessionId   The JSessionId of the source session.
    * @param clientInformation Information about the client.
    * @return The user session key.
    * @throws com.jalvinex.sf.server.services.authentication.UserLoginException If the log in failed.
    * @throws InvalidSessionKeyException If an error occurred while cloning the session.
    */
   UserSessionKey cloneUserSession(String username, char[] password, String sourceSessionId, String[] clientInformation)
      throws UserLoginException, InvalidSessionKeyException;

   /**
    * Create a new server session using the specified credentials.
    *
    * @param password The password.
    * @return The server session key.
    * @throws com.jalvinex.sf.server.services.authentication.ServerLoginException If the log in failed.
    */
   ServerSessionKey createServerSession(char[] password)
      throws ServerLoginException;

   /**
    * Delete an existing user session.
    *
    * @param sessionKey The session key.
    * @throws InvalidSessionKeyException If the session key specified is invalid.
    */
   void deleteUserSession(UserSessionKey sessionKey)
      throws InvalidSessionKeyException;

   /**
    * Delete an existing server session.
    *
    * @param sessionKey The session key.
    * @throws InvalidSessionKeyException If the session key specified is invalid.
    */
   void deleteServerSession(ServerSessionKey sessionKey)
      throws InvalidSessionKeyException;

   /**
    * Sets the specified session {@link SessionKey} into the data context of the current thread.
    *
    * @param sessionKey The session key.
    * @throws InvalidSessionKeyException If the session key specified is invalid.
    */
   void setSessionContext(SessionKey sessionKey)
      throws InvalidSessionKeyException;

   /**
    * Clears any session {@link SessionKey} currently in the data context for this thread.
    */
   void clearSessionContext();

   /**
    * Counterpart to setCreatedByUser, just as clearSessionContext pairs with setSessionContext.
    * Code that sets a created-by user for an operation should clear it afterwards so the value is
    * not left for unrelated work that later calls getCreatedByUser.
    */
   void clearCreatedByUser();

   /**
    * Check that a user session is in a currently valid state.
    *
    * @param sessionKey The session key.
    * @return true if valid, false otherwise.
    */
   boolean isValidUserSession(UserSessionKey sessionKey);

   //
   // **** Password transactions ****
   //

   /**
    * Sets the password for the specified user.
    *
    * @param username The username.
    * @param password The new password.
    * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException If the specified username is invalid.
    * @throws com.jalvinex.sf.server.services.authentication.InvalidPasswordException        If the specified password is invalid.
    */
   void setPassword(String username, char[] password)
      throws InvalidUsernameException, InvalidPasswordException;

   /**
    * Check if the provided password is any one of the past passwords of the user.
    *
    * @param username The username.
    * @param password The password.
    * @return true if any one the of the past history passwords matches the given changed password. false if no history passwords are found
    *         or doesn't match with the given password.
    * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException If the specified username is invalid.
    * @throws com.jalvinex.sf.server.services.authentication.InvalidPasswordException        If the specified password is invalid.
    */
   boolean isValidHistoryPassword(String username, char[] password)
      throws InvalidUsernameException, InvalidPasswordException;

   /**
    * Verify that the provided password is valid for any state of user including pending and disabled.
    * @param username The username.
    * @param password The password.
    * @return - true if the password is valid. False otherwise.
    */
   boolean verifyUserPassword(char[] username, char[] password);

   /**
    * Sets the password for the specified user.
    *
    * @param username    The username.
    * @param oldPassword The old password.
    * @param newPassword The new password.
    * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException If the specified username is invalid.
    * @throws com.jalvinex.sf.server.services.authentication.InvalidPasswordException        If the specified old password is invalid.
    */
   void setPassword(String username, char[] oldPassword, char[] newPassword)
      throws InvalidUsernameException, InvalidPasswordException;

   /**
    * Return an one-time use token that can be used to authenticate the current user.
    *
    * @return The token.
    * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException If the specified session is invalid.
    */
   String getOneTimeToken()
      throws InvalidSessionKeyException;

   /**
    * Removes the one-time token
    * 
    * @param oneTimeToken The token to remove.
    * @param sessionKey The user session key.
    */
   void removeOneTimeToken(String oneTimeToken, UserSessionKey sessionKey);

   /**
    * Expires the specified user's password.
    *
    * @param username The username.
    * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException If the specified username is invalid.
    */
   void expirePassword(String username)
      throws InvalidUsernameException;


   /**
    * Creates a user session using a one time token.
    *
    * @param oneTimeToken The token.
    * @return The user session key.
    * @throws InvalidTokenException If the provided token is invalid.
    */
   UserSessionKey getSessionByOneTimeToken(String oneTimeToken)
      throws InvalidTokenException;

   /**
    * Retrieve the JSessionId for the given user
    * @param userName - SourceForge user name.
    * @return - the JSessionId
    */
   public String getJSessionId(String userName);

   /**
    * This method is the reverse of the getJSessionId. Using the sessionID the user is retrieved and returned.
    * @param sessionId The JSessionId.
    * @return The user name.
    */
   public String getUsernameFromSession(String sessionId);


   /**
   * Looks for expiry date passwords.
   */
   void performDailyCheck();

   /**
    * Calculates the password expiry related dates.
    */
   void calculateDates();

   /**
    * Scheduled task for sending mails to users regarding password expiry warning.
    */
   void sendWarningMailsPriorToPckEffectiveDate();

   /**
    * Api for changing the status of the user.
    * @param userName - SourceForge user name.
    */
   void flipUserStatus(String userName);

   /**
    * Get the key to find integrated app
    * @return The shared secret key.
    */
   String getIntegratedAppSharedSecretKey();

   //
   // **** Service lifecycle ****
   //

   /**
    * Initializes the service.
    *
    * @param metaData The service meta data.
    * @throws SfApplicationException If the service cannot be initialized.
    */
   void initialize(ServiceMetaData metaData)
      throws SfApplicationException;

   /**
    * Deinitializes the service.
    *
    * @param metaData The service meta data.
    * @throws SfApplicationException If the service cannot be deinitialized.
    */
   void deinitialize(ServiceMetaData metaData)
      throws SfApplicationException;
}
