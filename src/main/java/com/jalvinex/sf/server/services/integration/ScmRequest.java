package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RequestKey;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Base for SCM requests that need approval; a new request is merged with, or replaces, matching
 * pending requests before being stored.
 */
public abstract class ScmRequest {

    protected static final String DELIMITER = ",";

    /**
     * Merge actions returned by getMergeAction and handled in createNewRequest.
     */
    protected static final int DELETE = 1;

    protected static final int MERGE = 2;

    protected static final int IGNORE = 3;

    protected static final int REQUESTS_CANCEL = 4;

    public static final String KEY_SYSTEM_ID = "RepositorySystem";

    private static final String KEY_SYSTEM_TITLE = "systemTitle";

    private ScmAdapter mAdapter;

    private NamedValues mRequestAttributes;

    protected abstract void mergeRequestData(NamedValues pExistingRequest);

    protected abstract String getRequestType();

    protected abstract int getMergeAction(NamedValues pExistingRequest);

    /**
     * Precondition: the adapter is set. A merged request is deleted and stored again with the
     * combined attributes.
     */
    public void createNewRequest() {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();

        // Look at all the requests of the same type that already exist.
        Map requestList = pendingRequests();
        // Each DELETE, MERGE or REQUESTS_CANCEL rewrites quit, so the last such action seen
        // decides whether a new request is stored.
        boolean quit = false;

        // Combine with the pending requests where possible
        for (Iterator iterator = requestList.keySet().iterator(); iterator.hasNext(); ) {
            RequestKey requestId = (RequestKey)iterator.next();
            NamedValues requestAttributes = (NamedValues)requestList.get(requestId);
            int mergeAction = getMergeAction(requestAttributes);
            try {
                switch (mergeAction) {
                    case DELETE:
                        requestService.deleteRequest(requestId);
                        quit = false;
                        break;
                    case MERGE:
                        mergeRequestData(requestAttributes);
                        // mergeRequestData reads the existing data before its request is deleted.
                        requestService.deleteRequest(requestId);
                        quit = false;
                        break;
                    case REQUESTS_CANCEL:
                        requestService.deleteRequest(requestId);
                        // Cancel deletes the pending request and stores no new one, unless a later
                        // pending request resets quit.
                        quit = true;
                        break;
                    case IGNORE:
                        break;
                }
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            // If we need to merge, then we might as well take first merge request and break
            if (MERGE == mergeAction) {
                break;
            }
        }

        if (!quit) {
            // Null attributes mean nothing was merged: the request is built fresh and admins are
            // emailed; a merged request is stored again without email.
            if (mRequestAttributes == null) {
                addAttributesForNewRequest();
                sendRequestEmail();
            }
            requestService.createRequest(getRequestType(), mRequestAttributes);
        }
    }

    /**
     * By default, pending requests of the same type on the same external system are candidates.
     */
    protected Map pendingRequests() {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        Map requestList = requestService.listRequestsWithNameValue(getRequestType(),
                "Pending",
                                                                KEY_SYSTEM_ID,
                                                                mAdapter.getSystemId().getGuid());

        return requestList;
    }

    protected abstract void sendRequestEmail();

    public ScmAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ScmAdapter pAdapter) {
        mAdapter = pAdapter;
    }

    public NamedValues getRequestAttributes() {
        return mRequestAttributes;
    }

    public void setRequestAttributes(NamedValues pRequestAttributes) {
        mRequestAttributes = pRequestAttributes;
    }

    public void setRequestAttribute(String pAttributeKey, String pAttributeValue) {
        if (mRequestAttributes == null) {
            mRequestAttributes = new NamedValues();
        }
        mRequestAttributes.put(pAttributeKey, pAttributeValue);
    }

    protected void addAttributesForNewRequest() {
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        if (mRequestAttributes == null) {
            mRequestAttributes = new NamedValues();
        }

        try {
            ExternalSystemDO systemData = integrationService.getExternalSystemData(mAdapter.getSystemId());
            mRequestAttributes.put(KEY_SYSTEM_ID, systemData.getId().getGuid());
            mRequestAttributes.put(KEY_SYSTEM_TITLE, systemData.getTitle());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Adds a username to a given field which contains a list of usernames, separated by the
     * DELIMITER.
     * @param pListName the name of the NamedValue in the NamedValues data structure for this request
     * @param pUsername the username that needs to be added to the list
     *
     * @return true if the user did not exist in the list already, else false
     */
    protected boolean addUserToList(String pListName, String pUsername) {
        // Precondition: attributes are non-null. Returns false for a duplicate.
        String userlist = mRequestAttributes.get(pListName);

        // A null or empty list becomes just the username.
        if (StringUtil.isEmpty(userlist)) {
            mRequestAttributes.put(pListName, pUsername);
            return true;
        }

       // Parse the string using the defined DELIMITER of "," and see if the username is
       // present in the string
       StringTokenizer tokenizer = new StringTokenizer(userlist, DELIMITER);
       while (tokenizer.hasMoreTokens()) {
            String currentName = tokenizer.nextToken();
            if (currentName.equals(pUsername)) {
                return false;
            }
        }
        // e.g. "alice,bob" plus "carol" gives "alice,bob,carol".
        mRequestAttributes.put(pListName, userlist + DELIMITER + pUsername);
        return true;
    }

    /**
     * Removes a username from a given field which contains a list of usernames, separated by the
     * DELIMITER.
     * @param pListName the name of the NamedValue in the NamedValues data structure for this request
     * @param pUsername the username that needs to be removed from the list
     *
     * @return true if the list changed, else false
     */
    protected boolean removeUserFromList(String pListName, String pUsername) {
        String userlist = mRequestAttributes.get(pListName);
        if (StringUtil.isEmpty(userlist)) {
            return false;
        }

        String newList = removeUserFromListString(userlist, pUsername);
        mRequestAttributes.put(pListName, newList);
        // The comparison is against the rebuilt string, so a list with empty entries such as
        // "a,,b" also counts as changed.
        return !newList.equals(userlist);
    }

    /**
     * Drops every occurrence, e.g. "alice,bob,alice" without "alice" gives "bob"; empty entries
     * are skipped.
     */
    protected String removeUserFromListString(String pUserlist, String pUsername) {
       StringBuffer newList = new StringBuffer();
       // Parse the string using the defined DELIMITER of "," and keep every other username
       StringTokenizer tokenizer = new StringTokenizer(pUserlist, DELIMITER);
       while (tokenizer.hasMoreTokens()) {
            String currentName = tokenizer.nextToken();
            if (!currentName.equals(pUsername)) {
                if (newList.length() > 0) {
                    newList.append(DELIMITER);
                }
                newList.append(currentName);
            }
        }
        return newList.toString();
    }
}
