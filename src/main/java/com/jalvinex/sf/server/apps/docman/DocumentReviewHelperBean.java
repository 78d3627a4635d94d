/*
 * Manages reviews of one document version: creating them with required and optional reviewers,
 * editing those sets, recording responses, closing, sending request and reminder mail, and listing
 * reviews by document, by creator and by pending reviewer. Documents are reached only through the
 * document service, by path or by version key. Reviews, reviewer rows and responses are entities
 * read and changed through the entity manager. A reviewer row links one user to one review with
 * required and responded flags, and findReviewerIds filters these flags to feed both mail
 * recipients and reviewer lists. Reviews are removed by setting a deleted flag that getReview and
 * the queries exclude.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.apps.document.domain.Document;
import com.jalvinex.sf.server.apps.document.domain.DocumentReview;
import com.jalvinex.sf.server.apps.document.domain.DocumentReviewResponse;
import com.jalvinex.sf.server.apps.document.domain.DocumentReviewer;
import com.jalvinex.sf.server.apps.document.domain.DocumentVersion;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.CreatedReviewList;
import com.jalvinex.sf.server.services.docman.CreatedReviewRow;
import com.jalvinex.sf.server.services.docman.DocumentConstants;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewList;
import com.jalvinex.sf.server.services.docman.DocumentReviewRow;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDueDateException;
import com.jalvinex.sf.server.services.docman.InvalidOptionalReviewerException;
import com.jalvinex.sf.server.services.docman.OutstandingReviewList;
import com.jalvinex.sf.server.services.docman.OutstandingReviewRow;
import com.jalvinex.sf.server.services.docman.ReviewResponseList;
import com.jalvinex.sf.server.services.docman.ReviewResponseRow;
import com.jalvinex.sf.server.services.docman.ReviewerRequiredException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentReviewType;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Session bean for the reviews of document versions: a review asks required and optional reviewers for their
 * response to one version of a document, until it is closed. Reviews, reviewers and responses are kept in the
 * DocumentReview, DocumentReviewer and DocumentReviewResponse entities; files sent with a response are attached to
 * the review.
 */
@Stateless
@Local(DocumentReviewHelperLocal.class)
public class DocumentReviewHelperBean implements DocumentReviewHelperLocal {

    /** Status of a review that waits for responses. */
    static final String STATUS_OPEN = "open";

    /**
     * Template names passed to the messaging service: the request is sent by createReview, the
     * reminder by sendReviewReminderEmail.
     */
    private static final String REQUEST_TEMPLATE = "document_review_request_template";
    private static final String REMINDER_TEMPLATE = "document_review_reminder_template";

    /**
     * Container-injected persistence context; reviews and reviewer rows found through it are
     * managed, so setter changes are saved without a merge.
     */
    @PersistenceContext
    private EntityManager mEntityManager;

    //---------------------------------------------------------------------
    // Creating and editing
    //---------------------------------------------------------------------

    public DocumentReviewDO createReview(ItemPath itemPath, int version, String name, String description,
                                         Date dueDate, String[] requiredReviewers, String[] optionalReviewers,
                                         boolean notifyReviewers)
            throws InvalidUsernameException, ReviewerRequiredException, ObjectAlreadyExistsException,
            InvalidOptionalReviewerException, InvalidDueDateException {
        // Checks run in a fixed order: at least one required reviewer, the due date, username
        // resolution, then no overlap between optional and required.
        if (requiredReviewers == null || requiredReviewers.length == 0) {
            throw new ReviewerRequiredException();
        }
        validateDueDate(dueDate);
        // Usernames become user ids with duplicates dropped; an unknown name throws before
        // anything is stored.
        List required = getUserIds(requiredReviewers);
        List optional = getOptionalUserIds(optionalReviewers, required);

        DocumentDO documentData;
        try {
            // A missing version number surfaces as NoSuchVersionedObjectException from the
            // document service and is wrapped as a system error.
            documentData = ServiceUtil.getDocumentService().getDocumentData(itemPath, version);
        } catch (com.jalvinex.sf.common.util.NoSuchVersionedObjectException e) {
            throw new SfSystemException(e);
        }
        String versionId = documentData.getVersionId().getGuid();
        // A title must be unique among the open, non-deleted reviews of the same version. For
        // example, an open "Legal" on version 2 blocks another "Legal" on version 2, but not on
        // version 3 and not once the first is closed.
        for (Iterator i = findReviews(versionId).iterator(); i.hasNext();) {
            DocumentReview other = (DocumentReview) i.next();
            if (STATUS_OPEN.equals(other.getStatus()) && other.getTitle().equals(name)) {
                throw new ObjectAlreadyExistsException(name);
            }
        }

        DocumentReview review = new DocumentReview();
        review.setId(GuidGenerator.newGuid(DocumentReviewType.getType().getPrefix()));
        review.setDocumentVersionId(versionId);
        review.setTitle(name);
        review.setDescription(description);
        review.setStatus(STATUS_OPEN);
        review.setDueDate(dueDate);
        review.setCreatedById(getCurrentUser().getId().getGuid());
        review.setDateCreated(new Date());
        review.setDeleted(false);
        // The review is persisted before its reviewers, which reference its id.
        mEntityManager.persist(review);
        addReviewers(review.getId(), required, true);
        addReviewers(review.getId(), optional, false);

        DocumentReviewKey reviewKey = new DocumentReviewKey(review.getId());
        if (notifyReviewers) {
            // The request goes to every reviewer, required and optional, with the description as
            // its message. sendMail does nothing when the list is empty.
            sendMail(REQUEST_TEMPLATE, review, documentData, description, listUsers(findReviewerIds(review.getId(), null, false)));
        }
        return toReviewData(review);
    }

    public void editReview(DocumentReviewKey reviewKey, String description, String[] requiredReviewers,
                           String[] optionalReviewers, Date dueDate)
            throws NoSuchObjectException, InvalidOptionalReviewerException, InvalidUsernameException,
            InvalidDueDateException, VersionMismatchException {
        // getReview refuses a missing or deleted review before any field changes.
        DocumentReview review = getReview(reviewKey);
        validateDueDate(dueDate);
        // A null array keeps the current reviewers of that kind, while an empty array removes them
        // all.
        List required = requiredReviewers == null ? findReviewerIds(review.getId(), Boolean.TRUE, false)
                : getUserIds(requiredReviewers);
        // New optional names are checked against the required ids just computed, so a user cannot
        // be both; the kept optional set is taken as it is.
        List optional = optionalReviewers == null ? findReviewerIds(review.getId(), Boolean.FALSE, false)
                : getOptionalUserIds(optionalReviewers, required);
        review.setDescription(description);
        review.setDueDate(dueDate);

        // keep the reviewers (and whether they responded) that stay, drop the others, add the new ones
        Map kept = new HashMap();
        // Rows are kept by user id, and a row stays only if its user is still listed under the
        // same kind. For example, required was [A,B] with B responded and the new required list is
        // [B,C]: A's row is removed, B's row is kept with its responded flag, and C is added. A
        // user moved from required to optional loses the old row and gets a new optional one with
        // responded false.
        for (Iterator i = findReviewers(review.getId()).iterator(); i.hasNext();) {
            DocumentReviewer reviewer = (DocumentReviewer) i.next();
            boolean stays = reviewer.isRequired() ? required.contains(reviewer.getUserId())
                    : optional.contains(reviewer.getUserId());
            if (stays) {
                kept.put(reviewer.getUserId(), reviewer);
            } else {
                mEntityManager.remove(reviewer);
            }
        }
        // Removing the kept ids leaves only newcomers, so addReviewers never adds a second row for
        // a kept user.
        required.removeAll(kept.keySet());
        optional.removeAll(kept.keySet());
        addReviewers(review.getId(), required, true);
        addReviewers(review.getId(), optional, false);
    }

    /**
     * Adds one row per user id, each with a fresh unprefixed guid and responded false; the caller
     * decides whether the ids are required or optional.
     */
    private void addReviewers(String reviewId, List userIds, boolean required) {
        for (Iterator i = userIds.iterator(); i.hasNext();) {
            DocumentReviewer reviewer = new DocumentReviewer();
            reviewer.setId(GuidGenerator.newGuid());
            reviewer.setReviewId(reviewId);
            reviewer.setUserId((String) i.next());
            reviewer.setRequired(required);
            reviewer.setResponded(false);
            mEntityManager.persist(reviewer);
        }
    }

    /**
     * A null due date means none. Otherwise the date is compared with today's midnight in the
     * server's default time zone, so any time today is accepted and yesterday is refused.
     */
    private void validateDueDate(Date dueDate) throws InvalidDueDateException {
        if (dueDate != null && dueDate.before(startOfToday())) {
            throw new InvalidDueDateException();
        }
    }

    /**
     * Midnight at the start of the current day in the default time zone and calendar.
     */
    private static Date startOfToday() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Resolves each name in order, keeping the first occurrence of each id. For example,
     * ["bob","bob","amy"] gives [bobId, amyId], and the first unknown name throws.
     */
    private List getUserIds(String[] usernames) throws InvalidUsernameException {
        List ids = new ArrayList();
        for (int i = 0; i < usernames.length; i++) {
            String id = ServiceUtil.getUserService().getUserData(usernames[i]).getId().getGuid();
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * The optional reviewers; one who is also a required reviewer is refused.
     */
    private List getOptionalUserIds(String[] usernames, List requiredIds)
            throws InvalidUsernameException, InvalidOptionalReviewerException {
        // No optional names means an empty, modifiable list, which editReview later changes with
        // removeAll.
        if (usernames == null) {
            return new ArrayList();
        }
        List ids = getUserIds(usernames);
        // The first optional id that is also required throws, naming the username at the same
        // position.
        for (int i = 0; i < ids.size(); i++) {
            if (requiredIds.contains(ids.get(i))) {
                throw new InvalidOptionalReviewerException(usernames[i]);
            }
        }
        return ids;
    }

    //---------------------------------------------------------------------
    // Reading
    //---------------------------------------------------------------------

    public UserList getRequiredReviewers(DocumentReviewKey key) {
        // These four lists differ only in the filter: the Boolean picks required or optional, and
        // the outstanding variants keep reviewers who have not responded. An unknown or deleted
        // review key simply finds its remaining rows or none.
        return listUsers(findReviewerIds(key.getGuid(), Boolean.TRUE, false));
    }

    public UserList getOptionalReviewers(DocumentReviewKey key) {
        return listUsers(findReviewerIds(key.getGuid(), Boolean.FALSE, false));
    }

    public UserList getOutstandingRequiredReviewers(DocumentReviewKey key) {
        return listUsers(findReviewerIds(key.getGuid(), Boolean.TRUE, true));
    }

    public UserList getOutstandingOptionalReviewers(DocumentReviewKey key) {
        return listUsers(findReviewerIds(key.getGuid(), Boolean.FALSE, true));
    }

    public DocumentReviewDO getDocumentReviewData(DocumentReviewKey key) throws NoSuchObjectException {
        return toReviewData(getReview(key));
    }

    /**
     * createdBy is resolved to a username each time, and a creator who can no longer be found
     * yields null.
     */
    private DocumentReviewDO toReviewData(DocumentReview review) {
        DocumentReviewDO reviewData = new DocumentReviewDO();
        reviewData.setId(new DocumentReviewKey(review.getId()));
        reviewData.setTitle(review.getTitle());
        reviewData.setDescription(review.getDescription());
        reviewData.setStatus(review.getStatus());
        reviewData.setDueDate(review.getDueDate());
        reviewData.setDocumentVersionKey(new DocumentVersionKey(review.getDocumentVersionId()));
        reviewData.setCloseReviewCommentaryText(review.getCloseComment());
        reviewData.setCreatedDate(review.getDateCreated());
        reviewData.setCreatedBy(getUsername(review.getCreatedById()));
        return reviewData;
    }

    /**
     * Returns true at the first open review on any version of the document; closed and deleted
     * reviews do not count.
     */
    public boolean hasActiveReviews(ItemPath itemPath) throws RBACPermissionDeniedException {
        for (Iterator i = findDocumentReviews(itemPath).iterator(); i.hasNext();) {
            if (STATUS_OPEN.equals(((DocumentReview) i.next()).getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every row carries the document's key and title, whatever version its review is for, and
     * reviews appear newest first.
     */
    public DocumentReviewList listReviews(ItemPath itemPath) throws RBACPermissionDeniedException {
        DocumentReviewList list = new DocumentReviewList();
        list.setColumnNames(new String[]{"id", "title", "status", "documentId", "documentTitle",
                "documentVersionId", "dueDate", "projectPathString", "projectTitle", "dateCreated"});
        DocumentDO documentData = ServiceUtil.getDocumentService().getDocumentData(itemPath);
        for (Iterator i = findDocumentReviews(itemPath).iterator(); i.hasNext();) {
            DocumentReview review = (DocumentReview) i.next();
            DocumentReviewRow row = new DocumentReviewRow();
            row.setId(new DocumentReviewKey(review.getId()));
            row.setTitle(review.getTitle());
            row.setStatus(review.getStatus());
            row.setDocumentId(documentData.key());
            row.setDocumentTitle(documentData.getTitle());
            row.setDocumentVersionId(new DocumentVersionKey(review.getDocumentVersionId()));
            row.setDueDate(review.getDueDate());
            row.setProjectPathString(itemPath.getProjectPathString());
            row.setDateCreated(review.getDateCreated());
            list.add(row);
        }
        return list;
    }

    /**
     * The reviews of all the versions of a document, newest first. The user must be allowed to view the document.
     */
    private List findDocumentReviews(ItemPath itemPath) throws RBACPermissionDeniedException {
        // The document is read by path first, so an item that is not readable fails here. The join
        // runs from review to version to document id, so reviews of every version are included.
        DocumentDO documentData = ServiceUtil.getDocumentService().getDocumentData(itemPath);
        return mEntityManager.createQuery(
                "SELECT r FROM DocumentReview r, DocumentVersion v WHERE r.documentVersionId = v.id"
                + " AND v.documentId = :document AND r.deleted = false ORDER BY r.dateCreated DESC")
                .setParameter("document", documentData.getId().getGuid())
                .getResultList();
    }

    /**
     * A deleted review counts as missing, as everywhere getReview is used.
     */
    public void validateDocumentReview(DocumentReviewKey key) throws NoSuchObjectException {
        getReview(key);
    }

    public boolean isReviewer(DocumentReviewKey key, String username) throws NoSuchObjectException {
        // The review is checked first, so an unknown key throws even for an unknown username. An
        // unknown username just returns false, and both kinds of reviewer count, responded or not.
        getReview(key);
        UserDO user;
        try {
            user = ServiceUtil.getUserService().getUserData(username);
        } catch (InvalidUsernameException e) {
            return false;
        }
        return findReviewerIds(key.getGuid(), null, false).contains(user.getId().getGuid());
    }

    //---------------------------------------------------------------------
    // Closing, responding, reminding
    //---------------------------------------------------------------------

    /**
     * Closes an open review and keeps the closing comment; a review that is no longer open cannot be
     * closed again.
     */
    public void closeReview(DocumentReviewKey key, String closeReviewCommentaryText)
            throws NoSuchObjectException, InvalidDocumentStatusException {
        DocumentReview review = getReview(key);
        // Only an open review can be closed. A second close throws with the current status in the
        // message, and the first closing comment is kept.
        if (!STATUS_OPEN.equals(review.getStatus())) {
            throw new InvalidDocumentStatusException("The review is not open: " + review.getStatus());
        }
        review.setStatus(DocumentConstants.REVIEW_STATUS_CLOSED);
        review.setCloseComment(closeReviewCommentaryText);
    }

    /**
     * Sends the reminder text to the reviewers of the review (only to those who have not responded yet when
     * sendToReviewersOnly is set).
     */
    public void sendReviewReminderEmail(ItemPath itemPath, DocumentReviewKey key, String reminderText,
                                        boolean sendToReviewersOnly) throws NoSuchObjectException {
        // Deleted reviews are refused before any mail. Recipients are all reviewers, or only those
        // without a response when sendToReviewersOnly is set.
        DocumentReview review = getReview(key);
        DocumentDO documentData = ServiceUtil.getDocumentService().getDocumentData(itemPath);
        sendMail(REMINDER_TEMPLATE, review, documentData, reminderText,
                listUsers(findReviewerIds(review.getId(), null, sendToReviewersOnly)));
    }

    public void submitReviewResponse(DocumentReviewKey key, String commentaryText, StoredFileDO[] attachedFiles)
            throws NoSuchObjectException {
        DocumentReview review = getReview(key);
        // The response always belongs to the authenticated user; each call adds a new response
        // row, so one user can respond several times.
        String userId = getCurrentUser().getId().getGuid();
        DocumentReviewResponse response = new DocumentReviewResponse();
        response.setId(GuidGenerator.newGuid(DocumentReviewType.getType().getPrefix()));
        response.setReviewId(review.getId());
        response.setUserId(userId);
        response.setCommentaryText(commentaryText);
        response.setDateCreated(new Date());
        mEntityManager.persist(response);
        // Every reviewer row of this user is marked as responded. A user with no reviewer row can
        // still respond: the response is stored, but no flag changes.
        for (Iterator i = findReviewers(review.getId()).iterator(); i.hasNext();) {
            DocumentReviewer reviewer = (DocumentReviewer) i.next();
            if (reviewer.getUserId().equals(userId)) {
                reviewer.setResponded(true);
            }
        }
        if (attachedFiles != null && attachedFiles.length > 0) {
            // The files belong to the response, which lists them by its own key.
            ServiceUtil.getAttachmentService().createAttachments(new DocumentReviewKey(response.getId()), attachedFiles);
        }
    }

    /**
     * Responses are listed oldest first. The review's existence and deleted flag are not checked
     * here.
     */
    public ReviewResponseList listReviewResponses(DocumentReviewKey reviewKey) {
        ReviewResponseList list = new ReviewResponseList();
        list.setColumnNames(new String[]{"id", "reviewId", "reviewerUsername", "reviewerFullName", "required",
                "commentaryText", "responseDate", "attachmentCount"});
        List responses = mEntityManager.createQuery(
                "SELECT r FROM DocumentReviewResponse r WHERE r.reviewId = :review ORDER BY r.dateCreated")
                .setParameter("review", reviewKey.getGuid()).getResultList();
        // The required flag of each row comes from the current reviewer rows, so a responder whose
        // row was later removed or made optional shows as not required.
        List requiredIds = findReviewerIds(reviewKey.getGuid(), Boolean.TRUE, false);
        for (Iterator i = responses.iterator(); i.hasNext();) {
            DocumentReviewResponse response = (DocumentReviewResponse) i.next();
            ReviewResponseRow row = new ReviewResponseRow();
            DocumentReviewKey responseKey = new DocumentReviewKey(response.getId());
            row.setId(responseKey);
            // Attachments are counted under each response's own key, matching the key used when
            // they were stored in submitReviewResponse.
            row.setAttachmentCount(new Integer(ServiceUtil.getAttachmentService().getAttachmentCount(responseKey)));
            row.setReviewId(reviewKey);
            // If the responder can no longer be found, the username and full name stay unset
            // instead of failing the list.
            UserDO user = getUser(response.getUserId());
            if (user != null) {
                row.setReviewerUsername(user.getUsername());
                row.setReviewerFullName(user.getFullName());
            }
            row.setRequired(Boolean.valueOf(requiredIds.contains(response.getUserId())));
            row.setCommentaryText(response.getCommentaryText());
            row.setResponseDate(response.getDateCreated());
            list.add(row);
        }
        return list;
    }

    //---------------------------------------------------------------------
    // Lists of a user
    //---------------------------------------------------------------------

    /**
     * The reviews that a user created in a project, newest first, that match the filter; at most limit of them
     * (all of them when limit is not positive).
     */
    public CreatedReviewList listCreatedReviews(ProjectPath projectPath, String username, Filter filterSet, int limit)
            throws SearchQuerySyntaxException {
        CreatedReviewList list = new CreatedReviewList();
        list.setColumnNames(new String[]{"id", "title", "status", "documentId", "documentTitle",
                "documentVersionId", "dueDate", "projectPathString", "projectTitle", "dateCreated"});
        UserDO user;
        try {
            // An unknown username gives an empty list here, unlike listOutstandingReviews, which
            // throws.
            user = ServiceUtil.getUserService().getUserData(username);
        } catch (InvalidUsernameException e) {
            return list;
        }
        List reviews = mEntityManager.createQuery(
                "SELECT r FROM DocumentReview r WHERE r.createdById = :user AND r.deleted = false"
                + " ORDER BY r.dateCreated DESC")
                .setParameter("user", user.getId().getGuid()).getResultList();
        // The limit counts only rows that passed the project and filter checks, and the query is
        // newest first, so the result is the newest matches. For example, with limit 2
        // non-matching reviews are skipped until two rows are added.
        for (Iterator i = reviews.iterator(); i.hasNext() && (limit <= 0 || list.size() < limit);) {
            DocumentReview review = (DocumentReview) i.next();
            // Reviews whose version can no longer be read, or whose document lies in another
            // project, are skipped.
            DocumentDO documentData = getReviewedDocument(review, projectPath);
            if (documentData == null) {
                continue;
            }
            CreatedReviewRow row = new CreatedReviewRow();
            fillRow(row, review, documentData);
            if (matches(filterSet, row, null)) {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * The open reviews of a project that a user has yet to respond to, newest first, that match the filter; at most
     * limit of them (all of them when limit is not positive).
     */
    public OutstandingReviewList listOutstandingReviews(ProjectPath projectPath, String username, Filter filterSet,
                                                        int limit)
            throws SearchQuerySyntaxException, InvalidUsernameException {
        OutstandingReviewList list = new OutstandingReviewList();
        list.setColumnNames(new String[]{"id", "title", "status", "documentId", "documentTitle",
                "documentVersionId", "dueDate", "projectPathString", "projectTitle", "dateCreated", "requestedBy",
                "requestedByFullName", "required"});
        // An unknown username throws InvalidUsernameException here.
        UserDO user = ServiceUtil.getUserService().getUserData(username);
        // Starts from this user's reviewer rows that have no response yet, which may belong to any
        // review or project.
        List reviewers = mEntityManager.createQuery(
                "SELECT d FROM DocumentReviewer d WHERE d.userId = :user AND d.responded = false")
                .setParameter("user", user.getId().getGuid()).getResultList();
        List rows = new ArrayList();
        for (Iterator i = reviewers.iterator(); i.hasNext();) {
            DocumentReviewer reviewer = (DocumentReviewer) i.next();
            DocumentReview review = mEntityManager.find(DocumentReview.class, reviewer.getReviewId());
            // Missing, deleted and no-longer-open reviews are skipped, so closing a review removes
            // it from every pending list even for reviewers who never responded.
            if (review == null || review.isDeleted() || !STATUS_OPEN.equals(review.getStatus())) {
                continue;
            }
            DocumentDO documentData = getReviewedDocument(review, projectPath);
            if (documentData == null) {
                continue;
            }
            OutstandingReviewRow row = new OutstandingReviewRow();
            fillRow(row, review, documentData);
            UserDO creator = getUser(review.getCreatedById());
            if (creator != null) {
                row.setRequestedBy(creator.getUsername());
                row.setRequestedByFullName(creator.getFullName());
            }
            // Required is taken from this user's reviewer row, not from the review.
            row.setRequired(Boolean.valueOf(reviewer.isRequired()));
            if (matches(filterSet, null, row)) {
                rows.add(row);
            }
        }
        // Rows are sorted after collecting because the reviewer query has no order. Comparing o2
        // with o1 puts the newest review first.
        java.util.Collections.sort(rows, new java.util.Comparator() {
            public int compare(Object o1, Object o2) {
                return ((OutstandingReviewRow) o2).getDateCreated().compareTo(((OutstandingReviewRow) o1).getDateCreated());
            }
        });
        // The limit is applied after sorting, so it keeps the newest matches; a limit of 0 or less
        // keeps them all.
        for (Iterator i = rows.iterator(); i.hasNext() && (limit <= 0 || list.size() < limit);) {
            list.add(i.next());
        }
        return list;
    }

    /**
     * The document of the reviewed version, when it lies in the given project (any project when it is null); else
     * null.
     */
    private DocumentDO getReviewedDocument(DocumentReview review, ProjectPath projectPath) {
        DocumentDO documentData;
        try {
            // The version key resolves to the document and its version; a version that is gone
            // makes the review count as outside any project.
            documentData = ServiceUtil.getDocumentService().getDocumentData(
                    new DocumentVersionKey(review.getDocumentVersionId()));
        } catch (NoSuchObjectException e) {
            return null;
        }
        // A null projectPath matches documents of every project; otherwise project paths must be
        // equal.
        if (projectPath != null && !projectPath.equals(documentData.getPath().getProjectPath())) {
            return null;
        }
        return documentData;
    }

    private void fillRow(CreatedReviewRow row, DocumentReview review, DocumentDO documentData) {
        // Fills the columns shared by both lists from the review and the document; the review's
        // own fields provide id, title, status, due date and creation date.
        row.setId(new DocumentReviewKey(review.getId()));
        row.setTitle(review.getTitle());
        row.setStatus(review.getStatus());
        row.setDocumentId(documentData.key());
        row.setDocumentTitle(documentData.getTitle());
        row.setDocumentVersionId(new DocumentVersionKey(review.getDocumentVersionId()));
        row.setDueDate(review.getDueDate());
        row.setProjectPathString(documentData.getPath().getProjectPathString());
        row.setDateCreated(review.getDateCreated());
    }

    private void fillRow(OutstandingReviewRow row, DocumentReview review, DocumentDO documentData) {
        // Same filling as for CreatedReviewRow, for the outstanding list's row type.
        row.setId(new DocumentReviewKey(review.getId()));
        row.setTitle(review.getTitle());
        row.setStatus(review.getStatus());
        row.setDocumentId(documentData.key());
        row.setDocumentTitle(documentData.getTitle());
        row.setDocumentVersionId(new DocumentVersionKey(review.getDocumentVersionId()));
        row.setDueDate(review.getDueDate());
        row.setProjectPathString(documentData.getPath().getProjectPathString());
        row.setDateCreated(review.getDateCreated());
    }

    /**
     * Evaluates a filter (string and date filters, combined with and/or) against a row of a review list. A filter on
     * a column these lists do not have is refused as a query error.
     */
    private static boolean matches(Filter filter, CreatedReviewRow created, OutstandingReviewRow outstanding)
            throws SearchQuerySyntaxException {
        // No filter matches every row.
        if (filter == null) {
            return true;
        }
        if (filter instanceof FilterCombiner) {
            FilterCombiner combiner = (FilterCombiner) filter;
            // An empty combiner matches every row, whether it is an AND or an OR.
            if (combiner.size() == 0) {
                return true;
            }
            // AND stops at the first miss and OR at the first hit. Falling through returns isAnd:
            // true for an AND where all matched, false for an OR where none did. For example, an
            // OR of a false title test and a true status test returns true at the second.
            for (Iterator i = combiner.getFilterSet().iterator(); i.hasNext();) {
                boolean match = matches((Filter) i.next(), created, outstanding);
                if (combiner.isAnd() && !match) {
                    return false;
                }
                if (!combiner.isAnd() && match) {
                    return true;
                }
            }
            return combiner.isAnd();
        }
        if (filter instanceof StringFilter) {
            StringFilter stringFilter = (StringFilter) filter;
            Object value = columnValue(stringFilter.getTarget().getFieldName(), created, outstanding);
            // A null column value becomes "", and keys are compared by their guid rather than by
            // toString.
            String text = value == null ? "" : (value instanceof ObjectKey ? ((ObjectKey) value).getGuid()
                    : value.toString());
            String match = stringFilter.getMatch();
            switch (stringFilter.getOperation()) {
                case StringFilter.CONTAINS:
                    // CONTAINS, STARTS_WITH and ENDS_WITH ignore case, while EQUALS, NOT_EQUALS
                    // and IN are exact. For example, title "Design Spec" matches CONTAINS "spec"
                    // but not EQUALS "design spec".
                    return text.toLowerCase().indexOf(match.toLowerCase()) >= 0;
                case StringFilter.STARTS_WITH:
                    return text.toLowerCase().startsWith(match.toLowerCase());
                case StringFilter.ENDS_WITH:
                    return text.toLowerCase().endsWith(match.toLowerCase());
                case StringFilter.EQUALS:
                    return text.equals(match);
                case StringFilter.NOT_EQUALS:
                    return !text.equals(match);
                case StringFilter.IN:
                    String[] matches = stringFilter.getMatches();
                    // A null list of matches matches nothing.
                    for (int i = 0; matches != null && i < matches.length; i++) {
                        if (text.equals(matches[i])) {
                            return true;
                        }
                    }
                    return false;
                default:
                    // An operation not handled above is reported as a query syntax error.
                    throw new SearchQuerySyntaxException(String.valueOf(filter));
            }
        }
        if (filter instanceof DateFilter) {
            DateFilter dateFilter = (DateFilter) filter;
            Date value = (Date) columnValue(dateFilter.getTarget().getFieldName(), created, outstanding);
            // A row without a value in the date column, such as a review with no due date, never
            // matches a date filter.
            if (value == null) {
                return false;
            }
            Date lower = dateFilter.getLowerBound();
            Date upper = dateFilter.getUpperBound();
            // Both bounds are inclusive and either may be null. A value exactly on a bound
            // matches, and with both bounds null every dated row matches.
            return (lower == null || !value.before(lower)) && (upper == null || !value.after(upper));
        }
        // Filter kinds other than combiners, string filters and date filters are refused.
        throw new SearchQuerySyntaxException(String.valueOf(filter));
    }

    private static Object columnValue(String name, CreatedReviewRow created, OutstandingReviewRow outstanding)
            throws SearchQuerySyntaxException {
        // The outstanding row is checked first, and only it offers requestedBy and
        // requestedByFullName. Names must match exactly, and any other name throws
        // SearchQuerySyntaxException.
        if (outstanding != null) {
            if ("requestedBy".equals(name)) return outstanding.getRequestedBy();
            if ("requestedByFullName".equals(name)) return outstanding.getRequestedByFullName();
            if ("documentId".equals(name)) return outstanding.getDocumentId();
            if ("title".equals(name)) return outstanding.getTitle();
            if ("dueDate".equals(name)) return outstanding.getDueDate();
            if ("projectPathString".equals(name)) return outstanding.getProjectPathString();
            if ("projectTitle".equals(name)) return outstanding.getProjectTitle();
            if ("id".equals(name)) return outstanding.getId();
            if ("status".equals(name)) return outstanding.getStatus();
            if ("documentTitle".equals(name)) return outstanding.getDocumentTitle();
            if ("documentVersionId".equals(name)) return outstanding.getDocumentVersionId();
            if ("dateCreated".equals(name)) return outstanding.getDateCreated();
        } else if (created != null) {
            if ("documentId".equals(name)) return created.getDocumentId();
            if ("title".equals(name)) return created.getTitle();
            if ("dueDate".equals(name)) return created.getDueDate();
            if ("projectPathString".equals(name)) return created.getProjectPathString();
            if ("projectTitle".equals(name)) return created.getProjectTitle();
            if ("id".equals(name)) return created.getId();
            if ("status".equals(name)) return created.getStatus();
            if ("documentTitle".equals(name)) return created.getDocumentTitle();
            if ("documentVersionId".equals(name)) return created.getDocumentVersionId();
            if ("dateCreated".equals(name)) return created.getDateCreated();
        }
        throw new SearchQuerySyntaxException(name);
    }

    //---------------------------------------------------------------------
    // Removing
    //---------------------------------------------------------------------

    /**
     * Removes a user (who is being removed) from the reviews that still wait for his response.
     */
    public void removeDocumentReviewer(UserDO user) {
        // Only reviewer rows without a response are deleted; rows of reviews this user already
        // answered remain for listReviewResponses.
        List reviewers = mEntityManager.createQuery(
                "SELECT d FROM DocumentReviewer d WHERE d.userId = :user AND d.responded = false")
                .setParameter("user", user.getId().getGuid()).getResultList();
        for (Iterator i = reviewers.iterator(); i.hasNext();) {
            mEntityManager.remove(i.next());
        }
    }

    /**
     * Marks the reviews of all the versions of a document as deleted.
     */
    public void deleteAllDocumentReviews(Document document) {
        // Every review of every version is marked, open or closed. The rows stay in place, and
        // reviewers and responses are untouched; the deleted flag hides the reviews from getReview
        // and the listing queries.
        List reviews = mEntityManager.createQuery(
                "SELECT r FROM DocumentReview r, DocumentVersion v WHERE r.documentVersionId = v.id"
                + " AND v.documentId = :document")
                .setParameter("document", document.getId()).getResultList();
        for (Iterator i = reviews.iterator(); i.hasNext();) {
            ((DocumentReview) i.next()).setDeleted(true);
        }
    }

    //---------------------------------------------------------------------
    // Helpers
    //---------------------------------------------------------------------

    private DocumentReview getReview(DocumentReviewKey key) throws NoSuchObjectException {
        // A review flagged as deleted is reported exactly like one that does not exist.
        DocumentReview review = mEntityManager.find(DocumentReview.class, key.getGuid());
        if (review == null || review.isDeleted()) {
            throw new NoSuchObjectException(key);
        }
        return review;
    }

    /**
     * Non-deleted reviews of one version in any status; createReview applies the open-status and
     * title check itself.
     */
    private List findReviews(String documentVersionId) {
        return mEntityManager.createQuery(
                "SELECT r FROM DocumentReview r WHERE r.documentVersionId = :version AND r.deleted = false")
                .setParameter("version", documentVersionId).getResultList();
    }

    /**
     * All reviewer rows of a review, in no defined order and whatever their flags.
     */
    private List findReviewers(String reviewId) {
        return mEntityManager.createQuery("SELECT d FROM DocumentReviewer d WHERE d.reviewId = :review")
                .setParameter("review", reviewId).getResultList();
    }

    /**
     * The user ids of the reviewers of a review: required ones, optional ones or both (required null), and only those
     * who have not responded when outstandingOnly is set.
     */
    private List findReviewerIds(String reviewId, Boolean required, boolean outstandingOnly) {
        // Suppose A is required and responded, B is required and pending, and C is optional and
        // pending. Then (TRUE, true) gives [B], (FALSE, false) gives [C] and (null, false) gives
        // [A, B, C].
        List ids = new ArrayList();
        for (Iterator i = findReviewers(reviewId).iterator(); i.hasNext();) {
            DocumentReviewer reviewer = (DocumentReviewer) i.next();
            if ((required == null || required.booleanValue() == reviewer.isRequired())
                    && !(outstandingOnly && reviewer.isResponded())) {
                ids.add(reviewer.getUserId());
            }
        }
        return ids;
    }

    private UserList listUsers(List userIds) {
        // The ids become an array for the user service's batch lookup.
        return ServiceUtil.getUserService().listUsersByIds((String[]) userIds.toArray(new String[0]));
    }

    private void sendMail(String templateName, DocumentReview review, DocumentDO documentData, String text,
                          UserList users) {
        // With no recipients the mail is skipped entirely, so no template lookup takes place.
        if (users.size() == 0) {
            return;
        }
        // These names are the parameters the templates receive. dueDate may be null, and sender is
        // always the user making the call.
        Map parameters = new HashMap();
        parameters.put("reviewId", review.getId());
        parameters.put("reviewTitle", review.getTitle());
        parameters.put("dueDate", review.getDueDate());
        parameters.put("documentId", documentData.getId().getGuid());
        parameters.put("documentTitle", documentData.getTitle());
        parameters.put("documentPath", documentData.getPath().toString());
        parameters.put("message", text);
        parameters.put("sender", getCurrentUser().getUsername());
        try {
            ServiceUtil.getMessagingService().sendSystemEmail(users, templateName, parameters);
        } catch (TemplateDisabledException e) {
            // the administrator turned this mail off
        }
    }

    /**
     * Returns null for an unknown id; callers leave the user fields unset in that case.
     */
    private UserDO getUser(String userId) {
        try {
            return ServiceUtil.getUserService().getUserData(new UserKey(userId));
        } catch (NoSuchObjectException e) {
            return null;
        }
    }

    /**
     * Returns null when the user cannot be found, as for a removed review creator.
     */
    private String getUsername(String userId) {
        UserDO user = getUser(userId);
        return user == null ? null : user.getUsername();
    }

    /**
     * The authenticated user: creator of new reviews, author of responses and sender in mail
     * parameters.
     */
    private UserDO getCurrentUser() {
        return ServiceUtil.getAuthenticationService().getCurrentUser();
    }
}
