/*
 * Checks and performs document-review actions that arrive by e-mail, turning a sender address into
 * a user account. Each public method loads the review and the document of its version through
 * DocumentService, then resolves a username from the address. Submission checks use
 * getDocumentReviewer, which requires both reviewer status and view permission; isReviewViewable
 * asks only for view permission. The submit path runs the service call as the resolved user
 * between setCurrentUser and clearUserContext. A missing review or document becomes a
 * RemoteException.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.integration.EmailIntegrationListener;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class DocmanListener extends EmailIntegrationListener {
    /**
     * Returns true only when some account with this address is a reviewer of the review and may
     * view its document. A review or document that cannot be found raises RemoteException rather
     * than returning false.
     */
    public boolean isReviewSubmittable(String fromEmail, String documentReviewId) throws RemoteException {
        DocumentService documentService = ServiceUtil.getDocumentService();
        DocumentReviewDO reviewDO;
        DocumentDO documentDO;

        try {
            reviewDO = documentService.getDocumentReviewData(new DocumentReviewKey(documentReviewId), false);
            // The document is fetched by the review's version key, so the permission checks run
            // against that document and its project path.
            documentDO = documentService.getDocumentData(reviewDO.getDocumentVersionKey(), false);
        } catch (NoSuchObjectException e) {
            throw new RemoteException("failed to check permissions", e);
        }

        String username = getDocumentReviewer(fromEmail, documentDO.getPath().getProjectPath(), reviewDO.key(), documentDO.key());

        return (username != null);
    }

    public boolean isReviewViewable(String fromEmail, String documentReviewId) throws RemoteException {
        DocumentService documentService = ServiceUtil.getDocumentService();
        DocumentDO documentDO;

        try {
            DocumentReviewDO reviewDO = documentService.getDocumentReviewData(new DocumentReviewKey(documentReviewId), false);
            documentDO = documentService.getDocumentData(reviewDO.getDocumentVersionKey(), false);
        } catch (NoSuchObjectException e) {
            throw new RemoteException("failed to check permissions", e);
        }

        // No review key is passed here, so, unlike isReviewSubmittable, viewing does not depend on
        // being a reviewer of this review.
        String username = getUsernameWithPermission(fromEmail, documentDO.getPath().getProjectPath(), DocumentType.CATEGORY_VIEW.VIEW, documentDO.key());

        return (username != null);
    }


    public void submitDocumentReviewByEmail(String fromEmail, String documentReviewId, String comment, ArrayList attachments) throws RemoteException {
        DocumentService documentService = ServiceUtil.getDocumentService();
        DocumentReviewDO reviewDO;
        DocumentDO documentDO;

        try {
            // The review is loaded and the reviewer resolved again here rather than relying on an
            // earlier isReviewSubmittable call, so permission is checked at the moment of
            // submission.
            reviewDO = documentService.getDocumentReviewData(new DocumentReviewKey(documentReviewId), false);
            documentDO = documentService.getDocumentData(reviewDO.getDocumentVersionKey(), false);
        } catch (NoSuchObjectException e) {
            throw new RemoteException("failed to submit review", e);
        }

        String username = getDocumentReviewer(fromEmail, documentDO.getPath().getProjectPath(), reviewDO.key(), documentDO.key());

        // Refused before any attachment is stored or any user context is set.
        if (username == null) {
            throw new RemoteException("permission denied");
        }

        try {
            // The context is set before processAttachments, so storing the files and submitting
            // the response both run as the resolved reviewer. The finally block clears it even
            // when either step throws, so the identity does not carry into later calls.
            setCurrentUser(username);

            // If storing an attachment throws IOException, submitReviewResponse is never reached
            // and nothing is submitted.
            StoredFileDO[] files = processAttachments(attachments);
            documentService.submitReviewResponse(reviewDO.key(), comment, files);
        } catch (NoSuchObjectException e) {
            throw new RemoteException("failed to submit review", e);
        } catch (IOException e) {
            throw new RemoteException("failed to store attachments", e);
        } finally {
            clearUserContext();
        }
    }

    /**
     * Returns the first user with the given e-mail address who is a reviewer of the review
     * and may view the document, or null if there is none.
     */
    protected String getDocumentReviewer(String emailAddress, ProjectPath projectPath, DocumentReviewKey documentReviewId, DocumentKey documentId) throws RemoteException {
        UserService userService = ServiceUtil.getUserService();
        AccessControlService accessControlService = ServiceUtil.getAccessControlService();

        // One address can belong to several accounts. They are tried in list order, and the first
        // that passes both checks is returned.
        UserList userList = userService.listUsersByEmail(emailAddress);

        // A null list is treated as empty, so an address with no accounts yields null rather than
        // an exception.
        if (userList == null) {
            userList = new UserList();
        }

        if (userList.isEmpty()) {
            return null;
        } else {
            DocumentService documentService = ServiceUtil.getDocumentService();

            for (int i = 0; i < userList.size(); i++) {
                UserRow row = (UserRow) userList.get(i);

                try {
                    String user = row.getUsername();

                    // Permission is checked only for accounts that are reviewers. For example, if
                    // accounts a and b share the address and only b is a reviewer with view
                    // permission, a fails the first test and b is returned.
                    if (documentService.isReviewer(documentReviewId, user, false)) {
                        if (accessControlService.hasPermission(user, projectPath, DocumentType.CATEGORY_VIEW.VIEW, documentId)) {
                            return user;
                        }
                    }
                } catch (NoSuchObjectException e) {
                    // A lookup failure for any one account ends the whole search with
                    // RemoteException instead of moving on to the next account.
                    throw new RemoteException("failed to submit review", e);
                } catch (InvalidUsernameException e) {
                    throw new RemoteException("failed to submit review", e);
                }
            }
        }

        return null;
    }
}
