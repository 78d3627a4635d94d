/*
 * Local view of the user-request helper: callers create a request, list or count pending ones,
 * read one back, then approve it into a user or reject it with an emailed comment.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserRequestDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.RequestKey;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The local interface to the <code>UserRequestHelper</code> EJB.
 *
 * @see com.jalvinex.sf.server.apps.sfmain.user.UserRequestHelperBean
 */
public interface UserRequestHelperLocal extends SfSessionLocal
{

    /**
     * A null locale is replaced by the system default before the values are stored, and each new
     * request sends a pending-approval email.
     */
    UserRequestDO createUserRequest(String username, String email, String fullName, String companyName,
                                    Locale locale, TimeZone timeZone, UserStatus status, boolean isSuperUser, boolean isRestrictedUser,
                                    String password);

    UserRequestList listUserRequests();

    int getPendingUserRequestsCount();

    /**
     * Approves the request before creating the user from its stored values, then marks the user
     * count for refresh.
     */
    UserDO approveUserRequest(RequestKey requestKey, String comment, LicenseType licenseType)
            throws NoSuchObjectException, InvalidRequestStateException, NameAlreadyExistsException, UserLimitExceededException;

    void rejectUserRequest(RequestKey requestKey, String comment) throws NoSuchObjectException,
            InvalidRequestStateException;

    /**
     * Also throws NoSuchObjectException when the key names a request of another type.
     */
    UserRequestDO getUserRequestData(RequestKey requestKey) throws NoSuchObjectException;

    @Override
    String getContextClass();

}
