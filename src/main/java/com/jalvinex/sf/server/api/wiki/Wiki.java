/*
 * Declares the server API for wiki pages: creating, reading, updating and deleting pages in a
 * project, attaching stored files, listing pages and following references between pages. Each
 * method takes the caller's session key first. Page-level calls name a page by WikiPageKey, while
 * project-level calls use ProjectKey or ProjectPath. Only the contract is given here, so callers
 * must handle the checked exceptions each method declares.
 */
package com.jalvinex.sf.server.api.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.wiki.WikiException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.WikiPageKey;

import java.util.Collection;
import java.util.Set;

public interface Wiki {
    /**
     * Takes attachments as full StoredFileDO objects and declares NoSuchObjectException and
     * ObjectAlreadyExistsException as its checked failures.
     */
    WikiPageDO createWikiPage(UserSessionKey user, ProjectKey projectKey, String pageName,
                              String pageTitle, String description, GuidKey idGuidKey, long version,
                              StoredFileDO[] attachments) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Overload that names attachments by StoredFileKey and adds a removePageAttachments flag, with
     * the same checked exceptions as the other overload.
     */
    WikiPageDO createWikiPage(UserSessionKey user, ProjectKey projectKey, String pageName,
                              String pageTitle, String description, GuidKey idGuidKey,
                              long version, StoredFileKey[] storedFileKeys,
                              boolean removePageAttachments)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    WikiPageDO getWikiPageData(UserSessionKey user, WikiPageKey wikiPageKey) throws NoSuchObjectException;

    /**
     * Overload with an extra contentVersionId, so a caller can ask for one content version instead
     * of passing only the page key.
     */
    WikiPageDO getWikiPageData(UserSessionKey user, WikiPageKey wikiPageKey, int contentVersionId)
            throws NoSuchObjectException;

    void addAttachment(UserSessionKey user, WikiPageKey wikiPageKey, StoredFileDO storedFile)
            throws NoSuchObjectException;

    /**
     * Array form of addAttachment, so several stored files can be added in one call.
     */
    void addAttachment(UserSessionKey user, WikiPageKey wikiPageKey, StoredFileDO[] storedFile)
            throws NoSuchObjectException;

    /**
     * Declares VersionMismatchException, so callers updating a page must handle a version conflict
     * as well as username and field-length failures.
     */
    void setWikiPageData(UserSessionKey user, WikiPageDO wikiPage,
                         StoredFileDO[] attachments)
            throws VersionMismatchException,
            NoSuchObjectException,
            InvalidUsernameException, FieldValueLengthException;

    /**
     * Only listing method here that declares RBACPermissionDeniedException and
     * SearchQuerySyntaxException; it takes boolean flags for ascending order, deep children and
     * showing all titles.
     */
    WikiPageList listWikiPages(UserSessionKey userSessionKey, ProjectPath path, Collection fields, Filter filter,
                               boolean ascending, boolean includeDeepChildren, boolean showAllTitles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    WikiPageList listOrphanedWikiPages(UserSessionKey userSessionKey, ProjectPath path);

    Set getWikiPageNames(UserSessionKey user, ProjectKey projectKey);

    void deleteWikiPage(UserSessionKey user, WikiPageKey wikiPageKey);

    Collection getReferencedExistingPageNames(UserSessionKey user, WikiPageKey wikiPageKey);

    Collection getReferencedPageNames(UserSessionKey user, WikiPageKey wikiPageKey);

    Collection getReferencedPageAttachments(UserSessionKey user, WikiPageKey wikiPageKey);

    Collection getAllPageAttachments(UserSessionKey user, ProjectKey projectKey, String pageTitle);

    WikiPageList getPageBackLinks(UserSessionKey user, WikiPageKey wikiPageKey);

    /**
     * Only method in this interface that declares WikiException.
     */
    void processWikiPageReferences(UserSessionKey user, WikiPageDO wikiPage) throws WikiException;

    /**
     * Declares NoSuchObjectException, unlike the other project-level queries above.
     */
    boolean hasWikiHomePage(UserSessionKey userSessionKey, ProjectKey projectKey) throws NoSuchObjectException;

}
