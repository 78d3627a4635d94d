package com.jalvinex.sf.server.services.requestapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RequestKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The Request Approval Service lets other services create requests that can later be
 * approved, rejected, listed or deleted.
 */
public interface RequestApprovalService {

    /**
     * Fixed service name string; any lookup that uses this constant depends on its exact value.
     */
    public static final String SERVICE_NAME = "RequestApprovalService";

    /**
     * Creates a request object.
     *
     * @param namespace   defines the services namespace
     * @param requestData A collection of name value pairs that are application specific
     *                    for the given namespace and name.
     * @return the created request.
     */
    public RequestDO createRequest(String namespace, NamedValues requestData);

    /**
     * Approves a request.
     *
     * @param request the unique identifier of the request
     * @param message the reason for approval
     * @throws NoSuchObjectException if the request does not exist
     * @throws InvalidRequestStateException if the request cannot be approved in its current state
     */
    public void approveRequest(RequestKey request, String message) throws NoSuchObjectException, InvalidRequestStateException;

    /**
     * Used by the requesting principle to abort a request and change state to rejected,
     * or by any other principle to reject a request.
     *
     * @param request the unique identifier of the request
     * @param message The reason for rejection
     * @throws NoSuchObjectException if the request does not exist
     * @throws InvalidRequestStateException if the request cannot be rejected in its current state
     */
    public void rejectRequest(RequestKey request, String message) throws NoSuchObjectException, InvalidRequestStateException;

    /**
     * Declares only NoSuchObjectException, so reading a request is not restricted by its approval
     * state.
     */
    public RequestDO getRequestData(RequestKey id) throws NoSuchObjectException;

    /**
     * Like getRequestData, this declares no state exception, so the signature does not tie
     * deletion to the request's state.
     */
    public void deleteRequest(RequestKey requestKey) throws NoSuchObjectException;


    /**
     * Lists the requests for the given namespace and name.
     *
     * @param namespace defines the services namespace
     * @param name      defines the action within the namespace
     * @return a collection of the matching requests
     */
    public Collection listRequests(String namespace, String name);

    /**
     * Narrows the listing by one name and value pair, and returns a Map rather than the Collection
     * from listRequests.
     */
    public Map listRequestsWithNameValue(String namespace, String name, String nameKey, String value);

    public List listRequestIdsWithName(String namespace, String name, String nameKey, String value);

    /**
     * Adds a principal key to the single-pair lookup; the overload below takes several pairs as a
     * Map instead.
     */
    public Map listRequestsByUserWithNameValue(String principalKey, String namespace, String name, String nameKey, String value);

    public Map listRequestsByUserWithNameValue(String principalKey, String namespace, String name, Map namedValues);

    /**
     * Count counterpart of listRequests, returned as an int.
     */
    public int getRequestsCount(String namespace, String name);

    public int getRequestsCountWithNameValue(String namespace, String name, String nameKey, String value);

    /**
     * Paired with deinitialize; both take ServiceMetaData and can fail with
     * SfApplicationException.
     */
    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Deinitializes the service.
     *
     * @throws SfApplicationException if an error occurs during the deinitialize process.
     */
    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;


}
