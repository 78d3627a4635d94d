/*
 * Implements the request approval service by passing every call, arguments unchanged, to a local
 * session bean helper, so all request logic lives in that helper. The helper reference is created
 * through its local home on first use and then cached in a field, and later calls on the same
 * instance reuse it. A failed creation is rethrown as the unchecked SfSystemException, so the only
 * checked exceptions callers see are the ones the helper methods declare.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RequestKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

public class RequestApprovalServiceImpl extends Service implements RequestApprovalService {
    /**
     * Cached helper reference; it stays null until getRequestHelperLocal first succeeds, and is
     * never reset afterwards.
     */
    private RequestHelperLocal mRequestHelperLocal = null;
    
    /**
     * Returns the cached helper when one exists; otherwise it creates one from the local home,
     * stores it and returns it. A CreateException is wrapped in SfSystemException, so a failure
     * here reaches callers of any service method as an unchecked error.
     */
    private RequestHelperLocal getRequestHelperLocal() {
        if (mRequestHelperLocal != null) {
            return mRequestHelperLocal;
        }
        
        try {
            mRequestHelperLocal = RequestHelperUtil.localHome().create();
            return mRequestHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * The helper stores the request with status "Pending", adds one named-value row per entry and
     * returns the request as re-read from storage.
     */
    public RequestDO createRequest(String type, NamedValues requestData) {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        return thisLocal.createRequest(type, requestData);
    }

    /**
     * Throws InvalidRequestStateException if the request is no longer "Pending", and
     * NoSuchObjectException if the id is not found.
     */
    public void approveRequest(RequestKey id, String comment) throws NoSuchObjectException, InvalidRequestStateException {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        thisLocal.approveRequest(id, comment);
    }

    public void rejectRequest(RequestKey id, String comment) throws NoSuchObjectException, InvalidRequestStateException {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        thisLocal.rejectRequest(id, comment);
    }

    public RequestDO getRequestData(RequestKey id) throws NoSuchObjectException {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        return thisLocal.getRequestData(id);
    }
    
    public void deleteRequest(RequestKey id) throws NoSuchObjectException {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        thisLocal.deleteRequest(id);
    }

    /**
     * Both the type and the status are passed to the helper's finder as given.
     */
    public Collection listRequests(String type, String status) {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        return thisLocal.listRequests(type, status);
    }

    public Map listRequestsWithNameValue(String requestType, String requestStatus, String name, String value) {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        return thisLocal.listRequestsWithNameValue(requestType, requestStatus, name, value);
    }
    
    public List listRequestIdsWithName(String requestType, String requestStatus, String createdUserId, String name) {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        return thisLocal.listRequestIdsWithName(requestType, requestStatus, createdUserId, name);
    }
    
    public Map listRequestsByUserWithNameValue(String requestType, String requestStatus, String createdUserId, String name, String value) {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        return thisLocal.listRequestsByUserWithNameValue(requestType, requestStatus, createdUserId, name, value);
    }

    /**
     * Every entry of the map must match a request's named values for that request to appear in the
     * result.
     */
    public Map listRequestsByUserWithNameValue(String requestType, String requestStatus, String createdUserId, Map namedValuesMap) {
        RequestHelperLocal thisLocal = getRequestHelperLocal();
        return thisLocal.listRequestsByUserWithNameValue(requestType, requestStatus, createdUserId, namedValuesMap);
    }
    
    /**
     * The helper counts requests of this type and status whose deleted flag is false, using an
     * aggregate COUNT query.
     */
    public int getRequestsCount(String requestType, String requestStatus) {
        return getRequestHelperLocal().getRequestsCount(requestType, requestStatus);
    }

    public int getRequestsCountWithNameValue(String requestType, String requestStatus, String name, String value) {
        return getRequestHelperLocal().getRequestsCountWithNameValue(requestType, requestStatus, name, value);
    }
}
