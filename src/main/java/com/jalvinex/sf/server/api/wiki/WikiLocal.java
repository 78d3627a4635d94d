/*
 * Declares the local EJB business view of the wiki service, used by callers in the same
 * application to create, read, update, list and delete wiki pages, attach stored files and query
 * links between pages. Every method takes a UserSessionKey first and declares
 * InvalidSessionKeyException. Pages are addressed either by WikiPageKey or by project key plus
 * page name. Instances come from WikiLocalHome.create(), found through WikiUtil.localHome() or
 * getLocalHome(). Unlike WikiRemote, no method declares RemoteException, and as EJB local calls
 * the arguments and results are passed by reference rather than serialized.
 */
package com.jalvinex.sf.server.api.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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

import javax.ejb.EJBLocalObject;

/**
 * Wiki Interface
 */
public interface WikiLocal extends EJBLocalObject {

    //
    // WikiPageDO Support
    //

    WikiPageDO createWikiPage(UserSessionKey sessionKey, ProjectKey projectKey, String wikiPageName,
                              String wikiMarkup, String title, GuidKey afterPage, long position,
                              StoredFileDO[] attachments)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Differs from the overload above in two ways: attachments are named by StoredFileKey instead
     * of passed as StoredFileDO objects, and the boolean lets the caller choose whether the page
     * goes into the reference table. Both overloads place the page by afterPage and a numeric
     * position.
     */
    WikiPageDO createWikiPage(UserSessionKey sessionKey, ProjectKey projectKey, String wikiPageName,
                              String wikiMarkup, String title, GuidKey afterPage, long position,
                              StoredFileKey[] attachmentKeys, boolean addToReferenceTable)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Reads the page data for one key and declares NoSuchObjectException.
     */
    WikiPageDO getWikiPageData(UserSessionKey sessionKey, WikiPageKey wikiPageKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same read with an int version to ask for a given version of the page; it declares the same
     * exceptions as the read above.
     */
    WikiPageDO getWikiPageData(UserSessionKey sessionKey, WikiPageKey wikiPageKey, int version)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds a single StoredFileDO; the overload below takes an array for several files in one call.
     */
    void addAttachment(UserSessionKey sessionKey, WikiPageKey wikiPageKey,
                       StoredFileDO attachment)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Array form of addAttachment, with the same declared exceptions as the single-file form.
     */
    void addAttachment(UserSessionKey sessionKey, WikiPageKey wikiPageKey,
                       StoredFileDO[] attachments)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The only method here that declares VersionMismatchException, FieldValueLengthException and
     * InvalidUsernameException, so code that updates a page must handle those as well as the
     * lookup and session failures.
     */
    void setWikiPageData(UserSessionKey sessionKey, WikiPageDO wikiPageVO,
                         StoredFileDO[] attachments)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
                   FieldValueLengthException, InvalidSessionKeyException;

    /**
     * The only method that declares RBACPermissionDeniedException and SearchQuerySyntaxException.
     * The field-name collection and Filter shape the query, and the three booleans choose whether
     * content, attachments and metadata come back with each page.
     */
    WikiPageList listWikiPages(UserSessionKey sessionKey, ProjectPath projectPath, Collection fieldNames, Filter RBACEvaluationFilter, boolean fetchContent, boolean fetchAttachments, boolean includeMetaData)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Takes a ProjectPath, as listWikiPages does, rather than a ProjectKey, and declares only the
     * session failure.
     */
    WikiPageList listOrphanedWikiPages(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException;

    /**
     * The returned Set is raw, so this signature does not fix its element type.
     */
    Set getWikiPageNames(UserSessionKey sessionKey, ProjectKey projectKey)
            throws InvalidSessionKeyException;

    /**
     * Declares only InvalidSessionKeyException, so it is not declared to throw
     * NoSuchObjectException for an unknown key.
     */
    void deleteWikiPage(UserSessionKey sessionKey, WikiPageKey wikiPageKey)
            throws InvalidSessionKeyException;

    //
    // WikiPageDO Reference Support
    //

    Collection getReferencedExistingPageNames(UserSessionKey sessionKey, WikiPageKey wikiPageKey)
            throws InvalidSessionKeyException;

    /**
     * Companion to getReferencedExistingPageNames with the same raw Collection result and the same
     * single declared exception.
     */
    Collection getReferencedPageNames(UserSessionKey sessionKey, WikiPageKey wikiPageKey)
            throws InvalidSessionKeyException;

    /**
     * Keyed by WikiPageKey, like the other per-page reference queries.
     */
    Collection getReferencedPageAttachments(UserSessionKey sessionKey, WikiPageKey wikiPageKey)
            throws InvalidSessionKeyException;

    /**
     * Finds attachments by project key plus page name instead of by WikiPageKey.
     */
    Collection getAllPageAttachments(UserSessionKey sessionKey, ProjectKey projectKey, String wikiPageName)
            throws InvalidSessionKeyException;

    /**
     * Returns a WikiPageList, unlike the reference queries above, which return raw Collections.
     */
    WikiPageList getPageBackLinks(UserSessionKey sessionKey, WikiPageKey wikiPageKey)
            throws InvalidSessionKeyException;

    /**
     * Add wiki references for a specific Wiki page.
     *
     * @param sessionKey Key that identifies the session.
     * @param wikiPageDO The Wiki page data object which includes the markup body.
     * @throws WikiException If errors occur.
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException if session key invalid.
     */
    void processWikiPageReferences(UserSessionKey sessionKey, WikiPageDO wikiPageDO)
            throws WikiException, InvalidSessionKeyException;

    //
    // Convenience Methods
    //

    boolean hasWikiHomePage(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

}
