/*
 * Declares the remote EJB business view of the wiki service and mirrors WikiLocal method for
 * method: page creation, reads by key or version, attachments, update, listing, deletion and link
 * queries. Each method takes the UserSessionKey first and adds RemoteException to the local
 * exceptions, as RMI remote interfaces require. Clients get it from WikiRemoteHome.create(), with
 * the home looked up and narrowed by WikiUtil.getHome(). Arguments and results cross the remote
 * boundary by value, so a returned WikiPageDO is a copy that only changes the stored page when
 * passed back through setWikiPageData.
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

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Wiki Interface
 */

public interface WikiRemote extends EJBObject {

	// 
	// WikiPageDO Support
	// 

	WikiPageDO createWikiPage(UserSessionKey sessionKey, ProjectKey projectKey,
			String wikiPageName, String wikiMarkup, String title,
			GuidKey afterPage, long position, StoredFileDO[] attachments)
			throws NoSuchObjectException, ObjectAlreadyExistsException,
			InvalidSessionKeyException, RemoteException;

	/**
	 * Takes StoredFileKey references instead of StoredFileDO objects, plus a flag for adding the
	 * page to the reference table. Both overloads position the page by afterPage and position.
	 */
	WikiPageDO createWikiPage(UserSessionKey sessionKey, ProjectKey projectKey,
			String wikiPageName, String wikiMarkup, String title,
			GuidKey afterPage, long position, StoredFileKey[] attachmentKeys,
			boolean addToReferenceTable) throws NoSuchObjectException,
			ObjectAlreadyExistsException, InvalidSessionKeyException,
			RemoteException;

	/**
	 * Reads the page for a key and declares NoSuchObjectException and RemoteException.
	 */
	WikiPageDO getWikiPageData(UserSessionKey sessionKey,
			WikiPageKey wikiPageKey) throws NoSuchObjectException,
			InvalidSessionKeyException, RemoteException;

	/**
	 * Versioned read that takes an extra int version and declares the same exceptions as the read
	 * above.
	 */
	WikiPageDO getWikiPageData(UserSessionKey sessionKey,
			WikiPageKey wikiPageKey, int version) throws NoSuchObjectException,
			InvalidSessionKeyException, RemoteException;

	/**
	 * Adds a single attachment; the array overload below covers several.
	 */
	void addAttachment(UserSessionKey sessionKey, WikiPageKey wikiPageKey,
			StoredFileDO attachment) throws NoSuchObjectException,
			InvalidSessionKeyException, RemoteException;

	/**
	 * Array form of addAttachment. The array is serialized with the call.
	 */
	void addAttachment(UserSessionKey sessionKey, WikiPageKey wikiPageKey,
			StoredFileDO[] attachments) throws NoSuchObjectException,
			InvalidSessionKeyException, RemoteException;

	/**
	 * Carries the most checked exceptions of any method: version mismatch, field length and
	 * username failures as well as lookup, session and remote errors.
	 */
	void setWikiPageData(UserSessionKey sessionKey, WikiPageDO wikiPageVO,
			StoredFileDO[] attachments) throws VersionMismatchException,
			NoSuchObjectException, InvalidUsernameException,
			FieldValueLengthException, InvalidSessionKeyException,
			RemoteException;

	/**
	 * Only this method declares RBAC denial and query syntax errors. Its booleans decide whether
	 * content, attachments and metadata travel back with each page, which sets how much data is
	 * serialized.
	 */
	WikiPageList listWikiPages(UserSessionKey sessionKey,
			ProjectPath projectPath, Collection fieldNames,
			Filter RBACEvaluationFilter, boolean fetchContent,
			boolean fetchAttachments, boolean includeMetaData)
			throws RBACPermissionDeniedException, SearchQuerySyntaxException,
			InvalidSessionKeyException, RemoteException;

	/**
	 * Scoped by ProjectPath rather than ProjectKey, and declares only session and remote failures.
	 */
	WikiPageList listOrphanedWikiPages(UserSessionKey sessionKey,
			ProjectPath projectPath) throws InvalidSessionKeyException,
			RemoteException;

	/**
	 * Raw Set result, with no element type fixed by the signature.
	 */
	Set getWikiPageNames(UserSessionKey sessionKey, ProjectKey projectKey)
			throws InvalidSessionKeyException, RemoteException;

	/**
	 * Declares no NoSuchObjectException, only session and remote failures.
	 */
	void deleteWikiPage(UserSessionKey sessionKey, WikiPageKey wikiPageKey)
			throws InvalidSessionKeyException, RemoteException;

	// 
	// WikiPageDO Reference Support
	// 

	Collection getReferencedExistingPageNames(UserSessionKey sessionKey,
			WikiPageKey wikiPageKey) throws InvalidSessionKeyException,
			RemoteException;

	/**
	 * Same shape as getReferencedExistingPageNames: a WikiPageKey in, a raw Collection out.
	 */
	Collection getReferencedPageNames(UserSessionKey sessionKey,
			WikiPageKey wikiPageKey) throws InvalidSessionKeyException,
			RemoteException;

	/**
	 * Per-page attachment references, keyed by WikiPageKey.
	 */
	Collection getReferencedPageAttachments(UserSessionKey sessionKey,
			WikiPageKey wikiPageKey) throws InvalidSessionKeyException,
			RemoteException;

	/**
	 * Looked up by project key and page name instead of a page key.
	 */
	Collection getAllPageAttachments(UserSessionKey sessionKey,
			ProjectKey projectKey, String wikiPageName)
			throws InvalidSessionKeyException, RemoteException;

	/**
	 * Returns a WikiPageList rather than the raw Collection the other reference queries use.
	 */
	WikiPageList getPageBackLinks(UserSessionKey sessionKey,
			WikiPageKey wikiPageKey) throws InvalidSessionKeyException,
			RemoteException;

	/**
	 * Add wiki references for a specific Wiki page.
	 * 
	 * @param sessionKey
	 *            Key that identifies the session.
	 * @param wikiPageDO
	 *            The Wiki page data object which includes the markup body.
	 * @throws WikiException
	 *             If errors occur.
	 * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
	 *             if session key invalid.
	 */
	void processWikiPageReferences(UserSessionKey sessionKey,
			WikiPageDO wikiPageDO) throws WikiException,
			InvalidSessionKeyException, RemoteException;

	// 
	// Convenience Methods
	// 

	boolean hasWikiHomePage(UserSessionKey sessionKey, ProjectKey projectKey)
			throws NoSuchObjectException, InvalidSessionKeyException,
			RemoteException;

}
