/*
 * Declares the EJB local business interface for document reviews: creating and editing reviews of
 * a document version, reading review data and reviewer lists, closing reviews and sending
 * reminders, recording responses, listing reviews per item or per project and user, and removing
 * review data tied to a user or a document.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.server.apps.document.domain.Document;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.CreatedReviewList;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewList;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDueDateException;
import com.jalvinex.sf.server.services.docman.InvalidOptionalReviewerException;
import com.jalvinex.sf.server.services.docman.OutstandingReviewList;
import com.jalvinex.sf.server.services.docman.ReviewResponseList;
import com.jalvinex.sf.server.services.docman.ReviewerRequiredException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Date;

import javax.ejb.Local;

/**
 * Local interface for DocumentReviewHelper
 */
@Local
public interface DocumentReviewHelperLocal {

    /**
     * A review is tied to one version of the item; reviewers are passed as string arrays, and the
     * declared exceptions cover an unknown username, a missing required reviewer, an existing
     * review, an invalid optional reviewer and an invalid due date.
     */
    DocumentReviewDO createReview(
            ItemPath itemPath, int version, String name, String description, Date dueDate, String[] requiredReviewers,
            String[] optionalReviewers, boolean notifyReviewers
    )
            throws InvalidUsernameException, ReviewerRequiredException, ObjectAlreadyExistsException,
            InvalidOptionalReviewerException, InvalidDueDateException;

    /**
     * Edits are keyed by the review key rather than the item path and may fail with
     * VersionMismatchException.
     */
    void editReview(
            DocumentReviewKey reviewKey, String description, String[] requiredReviewers, String[] optionalReviewers,
            Date dueDate
    ) throws NoSuchObjectException, InvalidOptionalReviewerException, InvalidUsernameException, InvalidDueDateException,
            VersionMismatchException;

    UserList getRequiredReviewers(DocumentReviewKey key);

    UserList getOptionalReviewers(DocumentReviewKey key);

    DocumentReviewDO getDocumentReviewData(DocumentReviewKey key) throws NoSuchObjectException;

    boolean hasActiveReviews(ItemPath itemPath) throws RBACPermissionDeniedException;

    DocumentReviewList listReviews(ItemPath itemPath) throws RBACPermissionDeniedException;

    void validateDocumentReview(DocumentReviewKey key) throws NoSuchObjectException;

    void closeReview(DocumentReviewKey key, String closeReviewCommentaryText) throws NoSuchObjectException,
            InvalidDocumentStatusException;

    /**
     * The sendToReviewersOnly flag selects the recipient set for the reminder text.
     */
    void sendReviewReminderEmail(
            ItemPath itemPath, DocumentReviewKey key, String reminderText, boolean sendToReviewersOnly
    )
            throws NoSuchObjectException;

    /**
     * Outstanding reviewers are returned separately for required and optional reviewers.
     */
    UserList getOutstandingRequiredReviewers(DocumentReviewKey key);

    UserList getOutstandingOptionalReviewers(DocumentReviewKey key);

    boolean isReviewer(DocumentReviewKey key, String username) throws NoSuchObjectException;

    void submitReviewResponse(DocumentReviewKey key, String commentaryText, StoredFileDO[] attachedFiles)
            throws NoSuchObjectException;

    ReviewResponseList listReviewResponses(DocumentReviewKey reviewKey);

    /**
     * Both per-user listings take a filter and a limit and can fail with
     * SearchQuerySyntaxException; the outstanding list also declares InvalidUsernameException.
     */
    CreatedReviewList listCreatedReviews(
            ProjectPath projectPath, String username, Filter filterSet, int limit
    )
            throws SearchQuerySyntaxException;

    OutstandingReviewList listOutstandingReviews(ProjectPath projectPath, String username, Filter filterSet, int limit)
            throws SearchQuerySyntaxException, InvalidUsernameException;

    /**
     * Cleanup entry points keyed by a user and by a document rather than by a review key.
     */
    void removeDocumentReviewer(UserDO user);

    void deleteAllDocumentReviews(Document document);
}
