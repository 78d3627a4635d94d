/*
 * Session bean that holds all the request logic: creating a request with its name/value rows,
 * moving a "Pending" request to "Approved" or "Rejected", deleting, reading and querying. The
 * private getRequestData turns an entity and its named-value rows into a RequestDO. Approve and
 * reject call it before and after the change, delete calls it before deleting, and create calls it
 * after creating, so each event gets the snapshots it needs. Only "Pending" requests can change
 * status, and touch is given the version read just before the change. The query-based list and
 * count methods join requests to their named-value rows and keep only rows whose deleted flag is
 * false.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.RequestFields;
import com.jalvinex.sf.server.fields.sfmain.RequestNamedValueFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.RequestApprovalEvent;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.SfKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

public abstract class RequestHelperBean implements SessionBean {

    /**
     * Creates the entity with status "Pending", then one named-value row for each key in
     * requestData; a CreateException at any step becomes SfSystemException. An empty requestData
     * produces a request with no named values. The returned data is re-read from storage, so it
     * includes the metadata the bean sets at creation.
     */
    public RequestDO createRequest(String type, NamedValues requestData) {
        RequestLocalHome requestLocalHome = RequestUtil.localHome();
        RequestNamedValueLocalHome namedValuesLocalHome = RequestNamedValueUtil.localHome();
        RequestLocal requestLocal = null;
        try {
            requestLocal = requestLocalHome.create(type, "Pending");
            
            // Create RequestedNamedValues
            Set nameSet = requestData.keySet();
            Iterator iterator = nameSet.iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                String value = requestData.get(name);
                
                namedValuesLocalHome.create(requestLocal, name, value);
            }
            
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        
        // The request is read back only after every named-value row exists, so both the returned
        // data and the create event hold the complete request.
        RequestDO result = getRequestData(requestLocal);
        RequestApprovalEvent.notifyCreateRequest(result);
        
        return result;
    }
    
    /**
     * The comment argument is accepted, but the approval path shown here does not read it.
     */
    public void approveRequest(RequestKey id, String comment) throws NoSuchObjectException,
            InvalidRequestStateException {
        
        RequestLocalHome localHome = RequestUtil.localHome();        
        try {
            RequestLocal requestLocal = localHome.findByPrimaryKey(id.getGuid());
            
            // Check Request Status
            if (!requestLocal.getRequestStatus().equals("Pending")) {
                throw new InvalidRequestStateException(id);
            }
            
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            
            // Snapshot taken before the status change; its version becomes the expected version
            // for touch, and it is sent as the original in the event.
            RequestDO original = getRequestData(requestLocal);
            
            requestLocal.setRequestStatus("Approved");
                
            // Now touch
            try {
                UserDO currentUser = authenticationService.getCurrentUser();
                // touch receives the current user and the version read above; a
                // VersionMismatchException from it is turned into the unchecked SfSystemException
                // rather than a declared exception.
                requestLocal.touch(currentUser, original.getVersion());
            } catch (VersionMismatchException e) {
                throw new SfSystemException(e);
            }

            // Re-read after touch so that the updated snapshot shows the new status and whatever
            // touch changed.
            RequestDO updated = getRequestData(requestLocal);
            RequestApprovalEvent.notifyApproveRequest(original, updated);
        } catch (FinderException e) {
            throw new NoSuchObjectException(id);
        }
    }
    
    public void deleteRequest(RequestKey id) throws NoSuchObjectException {
        RequestLocalHome localHome = RequestUtil.localHome();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        // The current user is fetched before the lookup and handed to delete on the entity.
        UserDO currentUser = authService.getCurrentUser();
        
        try {
            RequestLocal requestLocal = localHome.findByPrimaryKey(id.getGuid());
            
            // Data is captured before delete so the event still carries the request's fields and
            // named values.
            RequestDO requestData = getRequestData(requestLocal);
            requestLocal.delete(currentUser);
            
            RequestApprovalEvent.notifyDeleteRequest(requestData);
        } catch (FinderException e) {
            throw new NoSuchObjectException(id);
        }
    }
    
    /**
     * Follows the same steps as approveRequest: the "Pending" check, the snapshot, touch with the
     * read version, then the re-read. The only differences are that it sets "Rejected" and fires
     * the reject event.
     */
    public void rejectRequest(RequestKey id, String comment) throws NoSuchObjectException, InvalidRequestStateException {
        
        RequestLocalHome localHome = RequestUtil.localHome();        
        try {
            RequestLocal requestLocal = localHome.findByPrimaryKey(id.getGuid());
            
            // Check Request Status
            if (!requestLocal.getRequestStatus().equals("Pending")) {
                throw new InvalidRequestStateException(id);
            }
            
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            
            RequestDO original = getRequestData(requestLocal);
            
            requestLocal.setRequestStatus("Rejected");
                
            // Now touch
            try {
                UserDO currentUser = authenticationService.getCurrentUser();
                requestLocal.touch(currentUser, original.getVersion());
            } catch (VersionMismatchException e) {
                throw new SfSystemException(e);
            }

            RequestDO updated = getRequestData(requestLocal);
            RequestApprovalEvent.notifyRejectRequest(original, updated);
        } catch (FinderException e) {
            throw new NoSuchObjectException(id);
        }
    }

    /**
     * Builds a RequestDO from the entity: first the metadata copied by CoreUtil, then status and
     * type, then every named-value row that findByRequest returns for the entity's id, keyed by
     * name. A finder failure here is wrapped in SfSystemException and is not treated as a missing
     * object.
     */
    private RequestDO getRequestData(RequestLocal local) {
        RequestDO result = new RequestDO();
        
        CoreUtil.copyMetaDataFromSfObject(result, local);
                
        // Copy the regular CMP fields
        result.setRequestStatus(local.getRequestStatus());
        result.setRequestType(local.getRequestType());
        
        // Copy the remaining named values
        try {
            RequestNamedValueLocalHome namedValueLocalHome = RequestNamedValueUtil.localHome();
            Collection namedValues = namedValueLocalHome.findByRequest(local.getId());
            
            NamedValues requestNamedValues = new NamedValues();
            Iterator iterator = namedValues.iterator();
            while (iterator.hasNext()) {
                RequestNamedValueLocal requestNamedValueLocal = (RequestNamedValueLocal) iterator.next();
                requestNamedValues.put(requestNamedValueLocal.getName(), requestNamedValueLocal.getValue());
            }
            result.setRequestData(requestNamedValues);
            
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        
        return result;
    }
    
    /**
     * Looks up the entity by the key's GUID; an unknown id throws NoSuchObjectException.
     */
    public RequestDO getRequestData(RequestKey id) throws NoSuchObjectException {
        RequestLocalHome localHome = RequestUtil.localHome();        
        try {
            RequestLocal requestLocal = localHome.findByPrimaryKey(id.getGuid());    
            return getRequestData(requestLocal);
        } catch (FinderException e) {
            throw new NoSuchObjectException(id);
        }
    }
    
    /**
     * Each entity returned by the finder is converted with getRequestData, so every request costs
     * one more named-value lookup.
     */
    public Collection listRequests(String type, String status) {
        RequestLocalHome requestLocalHome = RequestUtil.localHome();
        
        Collection result = new ArrayList();

        Collection requestLocals = null;
        try {
            requestLocals = requestLocalHome.findByTypeAndStatus(type, status);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        
        Iterator iterator = requestLocals.iterator();
        while (iterator.hasNext()) {
            RequestLocal requestLocal = (RequestLocal) iterator.next();
            result.add(getRequestData(requestLocal));
        }
        
        return result;
    }
    
    public Map listRequestsWithNameValue(String requestType, String requestStatus, String name, String value) {
        // A null creator makes listRequestIdsWithName skip its creator filter, so requests from
        // any user can match.
        return listRequestsByUserWithNameValue(requestType, requestStatus, null, name, value);
    }
    
    /**
     * Works in two steps. First it gets the ids of requests that have a named value called name.
     * Then, for each id, it loads all of that request's named values and keeps the request only if
     * the value stored under name equals value exactly. Example: with name "dept" and value "HR",
     * a request holding dept=HR and owner=x maps to {dept=HR, owner=x}, while one holding dept=IT
     * is left out.
     */
    public Map listRequestsByUserWithNameValue(String requestType, String requestStatus, String createdUserId, String name, String value) {
        
        Map result = new HashMap();
                
        List requestIdList = listRequestIdsWithName(requestType, requestStatus, createdUserId, name);
         
        for (Iterator i = requestIdList.iterator(); i.hasNext();) {
            RequestKey id = new RequestKey((SfKey) i.next());
            
            Query query = new Query();

            RequestNamedValueFields requestNamedValueFields = new RequestNamedValueFields();
            FieldElement nvRequestId = query.addMember(requestNamedValueFields.request().id(), "request_id");
            FieldElement nvName = query.addMember(requestNamedValueFields.name(), "name");
            FieldElement nvValue = query.addMember(requestNamedValueFields.value(), "value");

            query.addWhere(new EqualityClause(nvRequestId, QueryConstants.EQUAL, id.getGuid()));

            query.addSelect(nvName);
            query.addSelect(nvValue);

            NamedValues namedValues = new NamedValues();

            // Each row holds the name and then the value, in the order the two columns were added
            // as selects.
            List list = query.selectMultiple(null);
            for (Iterator j = list.iterator(); j.hasNext();) {
                Object[] row = (Object[]) j.next();
                namedValues.put(row[0], row[1]);
            }
            
            if (value.equals(namedValues.get(name))) {
                result.put(id, namedValues);
            }
        }
        return result;
    }    
    /**
     * Only the first key in the map's iteration order is used to narrow the id query; every entry
     * is then checked against each request's loaded named values. Example: with {dept=HR,
     * region=EU}, a request holding dept=HR and region=US is dropped at the region check.
     */
    public Map listRequestsByUserWithNameValue(String requestType, String requestStatus, String createdUserId, Map<String, String> namedValuesMap) {
        Map result = new HashMap();
        
        String nameStr = null;
        
        // An empty map leaves nameStr null, so the id query applies no name filter.
        if (namedValuesMap != null && namedValuesMap.size() > 0) {
            nameStr = namedValuesMap.keySet().iterator().next();
        }
        
        List requestIdList = listRequestIdsWithName(requestType, requestStatus, createdUserId, nameStr);
        
        for (Iterator i = requestIdList.iterator(); i.hasNext();) {
            RequestKey id = new RequestKey((SfKey) i.next());
            
            Query query = new Query();

            RequestNamedValueFields requestNamedValueFields = new RequestNamedValueFields();
            FieldElement nvRequestId = query.addMember(requestNamedValueFields.request().id(), "request_id");
            FieldElement nvName = query.addMember(requestNamedValueFields.name(), "name");
            FieldElement nvValue = query.addMember(requestNamedValueFields.value(), "value");

            query.addWhere(new EqualityClause(nvRequestId, QueryConstants.EQUAL, id.getGuid()));

            query.addSelect(nvName);
            query.addSelect(nvValue);

            NamedValues namedValues = new NamedValues();

            List list = query.selectMultiple(null);
            for (Iterator j = list.iterator(); j.hasNext();) {
                Object[] row = (Object[]) j.next();
                namedValues.put(row[0], row[1]);
            }
            
            // The flag starts false, so a request is kept only if the loop runs at least once and
            // every entry matches; an empty map therefore gives an empty result. The first
            // mismatch ends the loop.
            boolean isRequestFound = false;
                
            for (Iterator iterator = namedValuesMap.keySet().iterator(); iterator.hasNext();) {
                String name = (String) iterator.next();
                String value = namedValuesMap.get(name);
                
                if(!value.equals(namedValues.get(name))) {
                    isRequestFound = false;
                    break;
                } else
                    isRequestFound = true;
            }
            
            if (isRequestFound) {
                result.put(id, namedValues);
            }
        }
        
        return result;        
    }

    /**
     * Joins each request to its named-value rows, keeps non-deleted requests of the given type,
     * and adds the name, status and creator filters only when each is non-empty. Because of the
     * join, a request with no named values is not returned. The result is the single selected
     * column of request ids.
     */
    public List listRequestIdsWithName(String requestType, String requestStatus, String createdUserId, String name) {
        
        Query query = new Query();
        
        RequestNamedValueFields requestNamedValueFields = new RequestNamedValueFields();
        RequestFields requestFields = new RequestFields();
        
        FieldElement requestId = query.addMember(requestFields.id(), "id");
        FieldElement requestTypeElement = query.addMember(requestFields.requestType(), "type");
        FieldElement deleted = query.addMember(requestFields.deleted(), "deleted");
        FieldElement nvRequestId = query.addMember(requestNamedValueFields.request().id(), "request_id");
        FieldElement nvName = query.addMember(requestNamedValueFields.name(), "name");
        
        query.addWhere(new JoinClause(requestId, nvRequestId));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(requestTypeElement, QueryConstants.EQUAL, requestType));
        if (!StringUtil.isEmpty(name)) {
            query.addWhere(new EqualityClause(nvName, QueryConstants.EQUAL, name));
        }
        
        if (!StringUtil.isEmpty(requestStatus)) {
            FieldElement requestStatusElement = query.addMember(requestFields.requestStatus(), "requestStatus");
            query.addWhere(new EqualityClause(requestStatusElement, QueryConstants.EQUAL, requestStatus));
        }
        
        if(!StringUtil.isEmpty(createdUserId)) {
            FieldElement createdUserIdElement = query.addMember(requestFields.createdBy().id(), "createdUserId");
            query.addWhere(new EqualityClause(createdUserIdElement, QueryConstants.EQUAL, createdUserId));
        }
                
        query.addSelect(requestId);
        
        return query.selectSingle(null);
    }
    
    /**
     * Always filters on status, type and the deleted flag. When both name and value are non-empty,
     * it joins to the named-value rows with that name and counts in Java the rows whose value
     * matches exactly. Otherwise it runs an aggregate COUNT.
     */
    public int getRequestsCountWithNameValue(String requestType, String requestStatus, String name, String value) {

        int requestsCount = 0;
        RequestFields requestFields = new RequestFields();
        
        Query query = new Query();
        
        FieldElement requestId = query.addMember(requestFields.id(), "id");
        FieldElement requestStatusElement = query.addMember(requestFields.requestStatus(), "requestStatus");
        FieldElement requestTypeElement = query.addMember(requestFields.requestType(), "type");
        FieldElement deleted = query.addMember(requestFields.deleted(), "deleted");
        
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(requestStatusElement, QueryConstants.EQUAL, requestStatus));
        query.addWhere(new EqualityClause(requestTypeElement, QueryConstants.EQUAL, requestType));
        
        boolean hasNameValue = !StringUtil.isEmpty(name) && !StringUtil.isEmpty(value);
        
        if (hasNameValue) {
            RequestNamedValueFields requestNamedValueFields = new RequestNamedValueFields();
            
            FieldElement nvRequestId = query.addMember(requestNamedValueFields.request().id(), "request_id");
            FieldElement nvName = query.addMember(requestNamedValueFields.name(), "name");
            FieldElement nvValue = query.addMember(requestNamedValueFields.value(), "value");
            query.addWhere(new JoinClause(requestId, nvRequestId));

            query.addWhere(new EqualityClause(nvName, QueryConstants.EQUAL, name));
            query.addSelect(requestId);
            query.addSelect(nvValue);
            
            List resultList = query.selectMultiple(null);
            
            for (Iterator j = resultList.iterator(); j.hasNext();) {
                Object[] row = (Object[]) j.next();
                
                // Example: if three requests have a "dept" row with the values HR, HR and IT, then
                // value "HR" gives a count of 2.
                if (value.equals(row[1])) {
                    requestsCount++;
                }
            }
        } else {
            
            FieldElement requestCount = query.addOperator(Aggregators.COUNT, requestId, "count");
            query.addSelect(requestCount);
            
            List resultList = query.selectSingle(null);
            
            // The two tests together mean the COUNT query must return exactly one row; any other
            // size throws SfSystemException with no cause.
            if (resultList.size() > 0 && resultList.size() <= 1) {
                requestsCount = ((Integer) resultList.get(0)).intValue();
            } else {
                throw new SfSystemException(); 
            }
        }

        return requestsCount;
    }

    public int getRequestsCount(String requestType, String requestStatus) {
        // Passing null for name and value makes hasNameValue false, so this always takes the COUNT
        // branch.
        return getRequestsCountWithNameValue(requestType, requestStatus, null, null);      
    }
}
