package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.core.UserRequestRow;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRequestDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.TimeZoneHandler;
import com.jalvinex.sf.server.types.UserType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.ejb.CreateException;

/**
 * EJB to support creating, approving, and rejecting user account requests.
 */
public abstract class UserRequestHelperBean extends SfSessionBean
{

    private UserHelperLocal mUserHelperLocal = null;

    // Keys of the request values
    public static final String USERNAME = "username";
    private static final String EMAIL = "email";
    private static final String FULLNAME = "fullName";
    private static final String COMPANYNAME = "companyName";
    private static final String LOCALE = "locale";
    private static final String TIMEZONE = "timeZone";
    private static final String IS_SUPER_USER = "isSuperUser";
    private static final String IS_RESTRICTED_USER = "isRestrictedUser";
    private static final String PASSWORD = "password";

    // CORE EJB METHODS

    /**
     * Create method corresponding to the the home interface's create method.
     *
     * @exception javax.ejb.CreateException thrown when the bean cannot be created
     */
    public void ejbCreate() throws CreateException
    {
    }

    // NON-EJB METHODS

    /**
     * Create a new user request with the specified data.
     *
     * @param username the username
     * @param email the email address
     * @param fullName the full name
     * @param companyName the company name
     * @param locale the locale
     * @param timeZone the time zone
     * @param status the user status (pending or active)
     * @param isSuperUser true if the user should be a super user (at the root project context)
     * @param isRestrictedUser true if the user should be a "restricted" user
     * @param password the initial password (may be null)
     * @return the user request data
     */
    public UserRequestDO createUserRequest(String username, String email, String fullName, String companyName,
            Locale locale, TimeZone timeZone, UserStatus status, boolean isSuperUser, boolean isRestrictedUser,
            String password)
    {

        // Services are fetched per call instead of being held in fields, so each call uses
        // whatever ServiceUtil currently returns.
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        ConfigurationService configServie = ServiceUtil.getConfigurationService();

        NamedValues requestValues = new NamedValues();
        TimeZoneHandler timeZoneHandler = new TimeZoneHandler();

        // A null locale falls back to the system default; without this, locale.toString() below
        // would throw.
        if (locale == null)
        {
            locale = configServie.getConfiguration().getSystemDefaultLocale();
        }

        requestValues.put(USERNAME, username);
        requestValues.put(EMAIL, email);
        requestValues.put(FULLNAME, fullName);
        requestValues.put(COMPANYNAME, companyName);
        // Every value is stored as a string and parsed back in getUserRequestDOFromRequestDO, so
        // the two methods must stay in step. For example, Locale.US is stored as "en_US".
        requestValues.put(LOCALE, locale.toString());
        requestValues.put(TIMEZONE, timeZoneHandler.convertToString(timeZone));
        // Stored as "true" or "false". Boolean.valueOf reads it back, and any other value,
        // including null, becomes false.
        requestValues.put(IS_SUPER_USER, Boolean.toString(isSuperUser));
        requestValues.put(IS_RESTRICTED_USER, Boolean.toString(isRestrictedUser));
        // The password may be null and is stored unchanged.
        requestValues.put(PASSWORD, password);

        // This type string is the same one that listRequests filters on and
        // getUserRequestDOFromRequestDO checks, so all three must agree.
        RequestDO requestDO = requestService.createRequest(UserType.getType().getTypeString(), requestValues);

        UserRequestDO userRequestDO;

        try
        {
            userRequestDO = getUserRequestDOFromRequestDO(requestDO);

        }
        catch (NoSuchObjectException e)
        {
            // The request was created with the user type just above, so a type mismatch here is an
            // internal inconsistency rather than a caller error.
            throw new SfSystemException("created request is of wrong type", e);
        }

        // The notice is sent only after the request is stored, so the requestId in the mail refers
        // to an existing request.
        sendPendingUserMessage(userRequestDO);

        return userRequestDO;

    }

    /**
     * Notify site administrator that there is a user account pending approval.
     *
     * @param requestData the user request data
     */
    private void sendPendingUserMessage(UserRequestDO requestData)
    {

        ProjectKey rootProjectKey = ServiceUtil.getCoreService().getProjectKey(ProjectPath.ROOT_PROJECT_PATH);
        AccessControlService access = ServiceUtil.getAccessControlService();
        UserList recipients;

        try
        {
            // Recipients are users holding the ACTIVATE permission on the root project. The second
            // flag is the negation of the SaaS-mode setting.
            recipients = access.listUsersWithPermissionOnObject(rootProjectKey, UserType.CATEGORY_EDIT.ACTIVATE, false,
                    !ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode(), false, false, true,
                    false);
        }
        catch (NoSuchObjectException e)
        {
            throw new SfSystemException(e);
        }

        MessagingService messagingService = ServiceUtil.getMessagingService();

        HashMap context = new HashMap();

        // These keys are the variables available to the "user_create_pending" template.
        context.put("username", requestData.getUsername());
        context.put("fullName", requestData.getFullName());
        context.put("email", requestData.getEmail());
        context.put("requestId", requestData.getId().getGuid());

        try
        {
            // A disabled template only suppresses the mail. The request stays created and the
            // method still returns normally.
            messagingService.sendSystemEmail(recipients, "user_create_pending", context);
        }
        catch (TemplateDisabledException e)
        {
        }

    }

    /**
     * List user requests (all pending)
     *
     * @return the list
     */
    public UserRequestList listUserRequests()
    {

        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();

        // Only requests in the "Pending" state are listed. Approved and rejected ones are
        // excluded.
        Collection pendingRequests = requestService.listRequests(UserType.getType().getTypeString(), "Pending");

        UserRequestList result = new UserRequestList();

        // These five column names match the five fields filled on each row below.
        result.setColumnNames(new String[]{"id", USERNAME, FULLNAME, EMAIL, "createdDate"});

        Iterator iterator = pendingRequests.iterator();

        while (iterator.hasNext())
        {

            UserRequestRow requestRow = new UserRequestRow();
            RequestDO requestDO = (RequestDO) iterator.next();
            NamedValues requestData = requestDO.getRequestData();

            requestRow.setId(requestDO.getId());
            requestRow.setUsername(requestData.get(USERNAME));
            requestRow.setFullName(requestData.get(FULLNAME));
            requestRow.setEmail(requestData.get(EMAIL));
            requestRow.setCreatedDate(requestDO.getCreatedDate());

            result.add(requestRow);

        }

        return result;

    }

    /**
     * Get the count of pending user requests
     *
     * @return the count of pending user requests
     */
    public int getPendingUserRequestsCount()
    {

        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        return requestService.getRequestsCount(UserType.getType().getTypeString(), "Pending");

    }

    /**
     * Approve the specified user request and return the new user.
     *
     * @param requestKey the request key
     * @param comment the comment
     * @param licenseType the type of license to assign the user
     * @return the user data
     * @exception NoSuchObjectException if there is not user request with the specified key
     * @exception InvalidRequestStateException if the specified request is not pending
     */
    public UserDO approveUserRequest(RequestKey requestKey, String comment, LicenseType licenseType) throws NoSuchObjectException,
            InvalidRequestStateException, NameAlreadyExistsException, UserLimitExceededException
    {

        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        // This throws NoSuchObjectException when the key is missing or does not belong to a user
        // request.
        UserRequestDO requestDO = getUserRequestData(requestKey);

        // The request leaves the pending state before the account is created. The account data is
        // then read from the request fetched above.
        requestService.approveRequest(requestDO.key(), comment);

        String username = requestDO.getUsername();
        String email = requestDO.getEmail();
        String fullName = requestDO.getFullName();
        String companyName = requestDO.getCompanyName();
        Locale locale = requestDO.getLocale();
        TimeZone timezone = requestDO.getTimeZone();
        boolean isSuperUser = requestDO.getIsSuperUser();
        boolean isRestrictedUser = requestDO.getIsRestrictedUser();
        String md5Password = requestDO.getPassword();

        // Approved accounts always start in PENDING status, with the license type chosen by the
        // approver.
        UserDO result = getUserHelper().createUserFromRequest(username, email, fullName, companyName, locale, timezone,
                UserStatus.PENDING, licenseType, isSuperUser, isRestrictedUser, md5Password, comment);

        // The user count changes once an account is added, so it is flagged for refresh.
        getUserHelper().userCountNeedsRefresh();

        return result;

    }

    /**
     * Reject the user request with the specified key.
     *
     * @param requestKey the request key
     * @param comment the comment
     * @exception NoSuchObjectException if there is not user request with the specified key
     * @exception InvalidRequestStateException if the specified request is not pending
     */
    public void rejectUserRequest(RequestKey requestKey, String comment) throws NoSuchObjectException,
            InvalidRequestStateException
    {

        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();

        // This throws NoSuchObjectException for unknown keys and for requests that are not user
        // requests.
        UserRequestDO requestDO = getUserRequestData(requestKey);

        requestService.rejectRequest(requestDO.key(), comment);

        String username = requestDO.getUsername();
        String email = requestDO.getEmail();
        String fullName = requestDO.getFullName();
        Locale locale = requestDO.getLocale();

        MessagingService messagingService = ServiceUtil.getMessagingService();
        Map context = new HashMap();

        context.put("rejectionComment", comment);
        context.put(USERNAME, username);

        // The rejection goes to the requester in the locale they asked for. A disabled template
        // silently skips the mail.
        try
        {
            messagingService.sendTemplatedSystemEmail(fullName, email, "account_request_rejection", context,
                    new MimeAttachment[0], locale);
        }
        catch (TemplateDisabledException e)
        {
        }

    }

    /**
     * Get the user request data for the specified request key.
     *
     * @param requestKey the request key
     * @return the user request data
     * @exception NoSuchObjectException if no request has the specified key or the specified key
     * doesn't represent a user request
     */
    public UserRequestDO getUserRequestData(RequestKey requestKey) throws NoSuchObjectException
    {

        RequestApprovalService requestApprovalService = ServiceUtil.getRequestApprovalService();
        return getUserRequestDOFromRequestDO(requestApprovalService.getRequestData(requestKey));

    }

    /**
     * Constructs a UserRequestDO from a request.
     *
     * @param requestDO the request DO
     * @return the user request DO
     * @exception NoSuchObjectException if it is not a user request
     */
    private UserRequestDO getUserRequestDOFromRequestDO(RequestDO requestDO) throws NoSuchObjectException
    {

        // A request of any other type is reported as missing, so keys of other request types
        // cannot be read as user requests.
        if (!UserType.getType().getTypeString().equals(requestDO.getRequestType()))
            throw new NoSuchObjectException(requestDO.key());

        TimeZoneHandler timeZoneHandler = new TimeZoneHandler();
        UserService userService = ServiceUtil.getUserService();
        NamedValues requestValues = requestDO.getRequestData();
        UserRequestDO userRequestDO = new UserRequestDO();

        userRequestDO.setId(requestDO.key());
        userRequestDO.setEmail(requestValues.get(EMAIL));
        userRequestDO.setFullName(requestValues.get(FULLNAME));
        userRequestDO.setCompanyName(requestValues.get(COMPANYNAME));
        userRequestDO.setIsRestrictedUser(Boolean.valueOf(requestValues.get(IS_RESTRICTED_USER)));
        userRequestDO.setIsSuperUser(Boolean.valueOf(requestValues.get(IS_SUPER_USER)));
        userRequestDO.setLocale(Localizer.getLocaleFromString(requestValues.get(LOCALE)));
        userRequestDO.setPassword(requestValues.get(PASSWORD));
        // This reverses TimeZoneHandler.convertToString from createUserRequest.
        userRequestDO.setTimeZone((TimeZone) timeZoneHandler.convertFromString(requestValues.get(TIMEZONE)));
        userRequestDO.setUsername(requestValues.get(USERNAME));
        userRequestDO.setCreatedBy(requestDO.getCreatedBy());
        userRequestDO.setCreatedDate(requestDO.getCreatedDate());
        userRequestDO.setLastModifiedBy(requestDO.getLastModifiedBy());

        try
        {
            // The last modifier must resolve to an existing user. An unknown name becomes a system
            // exception.
            userRequestDO.setLastModifiedByFullName(userService.getUserData(requestDO.getLastModifiedBy()).getFullName());
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }

        userRequestDO.setLastModifiedDate(requestDO.getLastModifiedDate());
        userRequestDO.setVersion(requestDO.getVersion());
        userRequestDO.setRequestStatus(requestDO.getRequestStatus());
        userRequestDO.setRequestType(requestDO.getRequestType());

        return userRequestDO;

    }

    /**
     * Constructs a UserHelper locally
     *
     * @return a UserHelperLocal
     */
    private UserHelperLocal getUserHelper()
    {
        // The local helper is created once per bean instance and then reused.
        if (mUserHelperLocal != null)
            return mUserHelperLocal;
        else
        {
            try
            {
                mUserHelperLocal = UserHelperUtil.localHome().create();
                return mUserHelperLocal;
            }
            catch (CreateException e)
            {
                throw new SfSystemException(e);
            }
        }
    }

}
