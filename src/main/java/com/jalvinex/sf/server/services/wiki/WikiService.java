/*
 * Declares the wiki operations that implementations provide: creating a page with its first
 * content and attachments, reading it at its current or a given version, updating, listing and
 * deleting pages, and following the links and attachments between pages. Only the signatures are
 * fixed here. Every behaviour beyond the types and the checked exceptions belongs to the
 * implementation.
 */
package com.jalvinex.sf.server.services.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.VersionedObject;
import com.jalvinex.sf.server.types.WikiPageKey;
import com.jalvinex.sf.server.types.WikiPageVersionKey;
import java.util.Collection;
import java.util.Set;

/**
 * Public Service API for the WikiService component: wiki pages with their versions, attachments and the references
 * between pages.
 */
public interface WikiService
{
    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "WikiService";

    /**
     * The two overloads differ in how attachments are passed, as StoredFileDO objects or as
     * StoredFileKey values. Only the second takes the isOrFromTemplate flag.
     */
    public WikiPageDO createWikiPage(ProjectKey projectId, String wikiPageName, String title, String versionComment, GuidKey fileKey, long fileSize, StoredFileDO[] attachments) throws NoSuchObjectException, ObjectAlreadyExistsException;

    public WikiPageDO createWikiPage(ProjectKey projectId, String wikiPageName, String title, String versionComment, GuidKey fileKey, long fileSize, StoredFileKey[] attachments, boolean isOrFromTemplate) throws NoSuchObjectException, ObjectAlreadyExistsException;

    public WikiPageDO getWikiPageData(WikiPageKey id) throws NoSuchObjectException;

    /**
     * The int argument selects a version of the page; the overload above takes no version.
     */
    public WikiPageDO getWikiPageData(WikiPageKey id, int version) throws NoSuchObjectException;

    public void addAttachment(WikiPageKey id, StoredFileDO attachment) throws NoSuchObjectException;

    public void addAttachment(WikiPageKey id, StoredFileDO[] attachments) throws NoSuchObjectException;

    /**
     * The only update method. Its four checked exceptions force callers to handle a version
     * mismatch, a missing page, a bad user name and an over-long field value.
     */
    public void setWikiPageData(WikiPageDO wikiPageData, StoredFileDO[] attachments) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException;

    /**
     * Unlike the other list methods, this one declares permission and search-syntax exceptions.
     */
    public WikiPageList listWikiPages(ProjectPath projectPath, Collection selectedColumns, Filter filter, boolean recursive, boolean currentVersions, boolean includeEmpty) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Declares no checked exceptions, so an implementation can report failure only through
     * unchecked ones. The same holds for every method here without a throws clause.
     */
    public WikiPageList listOrphanedWikiPages(ProjectPath projectPath);

    /**
     * The raw Set and Collection results carry no element type, so callers must cast each element
     * to whatever the implementation stores.
     */
    public Set getWikiPageNames(ProjectKey projectId);

    public void deleteWikiPage(WikiPageKey id);

    /**
     * An inverse pair: this maps a VersionedObject to an ObjectKey and the next maps an ObjectKey
     * back, each with its own not-found exception.
     */
    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject) throws NoSuchVersionedObjectException;

    public VersionedObject getVersionedObject(ObjectKey objectKey) throws NoSuchObjectException;

    public void validateWikiPageVersion(WikiPageVersionKey wikiPageVersionKey) throws NoSuchObjectException;

    public Collection getReferencedExistingPageNames(WikiPageKey wikiPageKey);

    public Collection getReferencedPageNames(WikiPageKey wikiPageKey);

    public Collection getReferencedPageAttachments(WikiPageKey wikiPageKey);

    public Collection getAllPageAttachments(ProjectKey projectKey, String page);

    public void initialize(ProjectKey projectId, FolderKey rootFolderId, boolean createWikiHomePage);

    public WikiPageList getPageBackLinks(WikiPageKey wikiPageKey);

    public void processWikiPageReferences(WikiPageDO wikiPageData) throws WikiException;

    public boolean hasWikiHomePage(ProjectKey projectKey) throws NoSuchObjectException;
}
