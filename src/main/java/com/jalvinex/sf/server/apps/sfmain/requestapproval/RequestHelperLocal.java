package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RequestKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/*
    The public methods will create and read Requests.    
 */
public interface RequestHelperLocal extends EJBLocalObject {
    /**
     * Creates a Pending request with one named value per entry and returns the stored snapshot.
     */
    RequestDO createRequest(String type, NamedValues requestData);
    
    /**
     * throws NoSuchObjectException
     * throws InvalidRequestStateException
     */
    void approveRequest(RequestKey id, String comment) throws NoSuchObjectException, InvalidRequestStateException;
    
    /**
     * Throws NoSuchObjectException when no request has this id.
     */
    void deleteRequest(RequestKey id) throws NoSuchObjectException;
    
    /**
     * throws NoSuchObjectException
     * throws InvalidRequestStateException
     */
    void rejectRequest(RequestKey id, String comment) throws NoSuchObjectException, InvalidRequestStateException;
    
    /**
     * throws NoSuchObjectException
     */
    RequestDO getRequestData(RequestKey id) throws NoSuchObjectException;

    // List all requests with a particular type and status
    Collection listRequests(String requestType, String requestStatus);
    
    // Provide a Map of RequestKey and NamedValues corresponding to that request for all the requests of type requestType
    // that have nv whose name = name and value = value.
    Map listRequestsWithNameValue(String requestType, String requestStatus, String name, String value);
    
    // Same as above with one more restriction. That is the request must have createdUserId as createdBy user.
    Map listRequestsByUserWithNameValue(String requestType, String requestStatus, String createdUserId, String name, String value);

    // Same as above with additional namevalues map to apply another search criteria for the requests.
    Map listRequestsByUserWithNameValue(String requestType, String requestStatus, String createdUserId, Map namedValuesMap);

    /**
     * Ids of non-deleted requests of requestType that have a pair with this name. An empty status,
     * creator or name leaves out that filter.
     */
    List listRequestIdsWithName(String requestType, String requestStatus, String createdUserId, String name);
    
    // Provide a name value pair filter search criteria to get the specified requests.
    // Also applies request status, request type filter
    int getRequestsCountWithNameValue(String requestType, String requestStatus, String name, String value);
    
    /**
     * Same as getRequestsCountWithNameValue with no name/value filter.
     */
    int getRequestsCount(String requestType, String requestStatus);
}
