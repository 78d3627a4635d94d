package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.wiki.WikiException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.VersionedObject;
import com.jalvinex.sf.server.types.WikiPageKey;
import com.jalvinex.sf.server.types.WikiPageVersionKey;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import javax.ejb.Local;

/**
 * Interface to a set of methods to work with wiki data objects.
 */
@Local
public interface WikiHelperLocal {
    /**
     * Creates a wiki page.
     *
     * @param applicationId
     *            the application instance id for the wiki to which the wiki page to be created belongs to
     * @param name
     *            the name of the wiki page
     * @param title
     *            the title for the wiki page
     * @param wikiPageVersionContent
     *            the content of the wiki page
     * @param createdById
     *            the guid of the user creating the Wiki Page
     * @param now
     *            the current timestamp
     * @param attachmentArray
     *            array of attachments
     * @return the created wiki page
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *             if no such object exists
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException
     *             if object already exists
     */
    public WikiPageDO createWikiPage(ProjectKey applicationId, String name, String title,
        String wikiPageVersionContent, GuidKey createdById, long now, com.jalvinex.sf.server.services.filestorage
        .StoredFileDO[] attachmentArray) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * <p>
     * Creates a new WikiPageDO in the Wiki service.
     * </p>
     *
     * @param projectId
     *            the id of the project that has the wiki app to which the page is being created
     * @param name
     *            the name of the wiki page to be created
     * @param title
     *            the title of the wiki page
     * @param content
     *            the content of the wiki page
     * @param createdById
     *            the id of the user who will own the wiki page
     * @param now
     *            the creation date of the wiki page
     * @param attachmentArray
     *            the array of attachments associated with the wiki page
     * @return The page description
     * @throws NoSuchObjectException
     *             Thrown if the specified application or createdById is not known
     * @throws ObjectAlreadyExistsException
     *             thrown if a page of the specified name already exists
     */
    public WikiPageDO createWikiPage(
            ProjectKey projectId,
            String name,
            String title,
            String content,
            GuidKey createdById,
            long now,
            StoredFileKey[] attachmentArray) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * <p>
     * Same as the method above, with a flag controlling whether wiki references are processed.
     * </p>
     *
     * @param applicationId
     *            the id of the project that has the wiki app
     * @param name
     *            the name of the wiki page
     * @param title
     *            the title of the wiki page
     * @param content
     *            the content of the wiki page
     * @param createdById
     *            the id of the user creating the wiki page
     * @param now
     *            the creation date of the wiki page
     * @param attachmentsArray
     *            the attachments associated with the wiki page
     * @param processReferences
     *            whether wiki references are processed
     * @return the created wiki page
     * @throws NoSuchObjectException
     *             if the application or user is not known
     * @throws ObjectAlreadyExistsException
     *             if a page of the specified name already exists
     */
    public WikiPageDO createWikiPage(ProjectKey applicationId, String name, String title, String content,
        GuidKey createdById, long now, StoredFileKey[] attachmentsArray, boolean processReferences)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Returns the wiki page for the specified wikiPageId. All the relationships and corresponding list objects will be
     * populated.
     *
     * @param wikiPageId
     *            The id for the wiki page.
     * @return the requested wiki page object
     * @throws NoSuchObjectException
     *             thrown if no wiki page is found for the given wikiPageId
     */
    public WikiPageDO getWikiPageData(WikiPageKey wikiPageId) throws NoSuchObjectException;

    /**
     * Returns the wiki page for the specified wikiPageId and version. All the relationships and corresponding list
     * objects will be populated.
     *
     * @param wikiPageId
     *            The id for the wiki page.
     * @param version
     *            the version of the wiki page
     * @return the requested wiki page object
     * @throws NoSuchObjectException
     *             thrown if no wiki page is found for the given wikiPageId
     * @throws NoSuchVersionedObjectException
     *             thrown if versioning is not applicable for the particular wiki page
     */
    public WikiPageDO getWikiPageData(WikiPageKey wikiPageId, int version)
        throws NoSuchObjectException, NoSuchVersionedObjectException;

    /**
     * Returns the wiki page for the specified wiki page version. All the relationships and corresponding list objects
     * will be populated.
     *
     * @param wikiPageVersionId
     *            the wiki page version id
     * @return the requested wiki page object
     * @throws NoSuchObjectException
     *             thrown if no wiki page is found for the given wikiPageVersionId
     */
    public WikiPageDO getWikiPageData(WikiPageVersionKey wikiPageVersionId) throws NoSuchObjectException;

    /**
     * Gets the versioned object key of the specified versionedObject.
     *
     * @param versionedObject
     *            the wikiPageVersion for which to get the object key
     * @return the object key of the wiki page
     * @throws NoSuchVersionedObjectException
     *             thrown if versionedObject is not a wikiPageVersion
     */
    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject) throws NoSuchVersionedObjectException;

    /**
     * Retrieves a versioned object from the Wiki service
     *
     * @param objectId
     *            the key of the object to retrieve
     * @return the versioned object
     * @throws NoSuchObjectException
     *             if no such object exists
     */
    public VersionedObject getVersionedObject(ObjectKey objectId) throws NoSuchObjectException;

    /**
     * Sets the data of a wiki page that is already persisted
     *
     * @param theDO
     *            wiki page DO with data to be set
     * @param attachmentArray
     *            array containing all attachments
     * @throws VersionMismatchException
     *             thrown if the version of the specified wikiPage does not match the version for that object in the
     *             service
     * @throws InvalidUsernameException
     *             thrown if the specified wikiPage has a username and the corresponding user doesn't exist
     * @throws NoSuchObjectException
     *             thrown if the object is not found
     * @throws com.jalvinex.sf.server.services.field.FieldValueLengthException
     *             if a field value provided is too long
     */
    public void setWikiPageData(WikiPageDO theDO, StoredFileDO[] attachmentArray) throws VersionMismatchException,
            NoSuchObjectException, InvalidUsernameException, FieldValueLengthException;

    /**
     * Sets the data of a wiki page that is already persisted
     *
     * @param theDO
     *            wiki page DO with data to be set
     * @param attachmentArray
     *            array with all the attachments associated with the page
     * @throws VersionMismatchException
     *             thrown if the version of the specified wikiPage does not match the version for that object in the
     *             service
     * @throws InvalidUsernameException
     *             thrown if the specified wikiPage has a username and the username is either invalid or doesn't exist
     * @throws NoSuchObjectException
     *             thrown if the object is not found
     * @throws com.jalvinex.sf.server.services.field.FieldValueLengthException
     *             if a field value provided is too long
     */
    public void setWikiPageData(WikiPageDO theDO, StoredFileKey[] attachmentArray) throws VersionMismatchException,
            NoSuchObjectException, InvalidUsernameException, FieldValueLengthException;

    /**
     * Add an attachment to an existing wiki page.
     *
     * @param wikiPageId
     *            the parent wiki page key
     * @param wikiPageAttachment
     *            the wiki page attachment to add
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *             thrown if the wiki page is not found
     */
    public void addAttachment(WikiPageKey wikiPageId, StoredFileDO wikiPageAttachment) throws NoSuchObjectException;

    /**
     * <p>
     * Add an array of attachments to an existing wiki page.
     * </p>
     * <p>
     * This is a bulk add operation.
     * </p>
     *
     * @param wikiPageId
     *            the parent wiki page key
     * @param wikiPageAttachmentArray
     *            the wiki page attachments to add
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *             thrown if the wiki page is not found
     */
    public void addAttachment(WikiPageKey wikiPageId, StoredFileDO[] wikiPageAttachmentArray)
        throws NoSuchObjectException;

    /**
     * Validate that a wiki page version exists.
     *
     * @param wikiPageVersionId
     *            The id for the wiki page version.
     * @throws NoSuchObjectException
     *             Thrown if no such wiki page version exists
     */
    public void validateWikiPageVersion(WikiPageVersionKey wikiPageVersionId) throws NoSuchObjectException;

    /**
     * For management of referential integrity during an app delete.
     *
     * @param appId
     *            the appId of the wiki that is being deleted
     * @param projectDeleteContext
     *            flag indicating if deleting a wiki as a part of whole project delete
     */
    public void prepareForDeleteWikiApp(FolderKey appId, boolean projectDeleteContext);

    /**
     * For management of referential integrity during an item delete.
     *
     * @param wikiPage
     *            the wikiPage of the wiki is being deleted
     * @param projectDeleteContext
     *            flag to indicate if page is deleted as a part of project delete
     */
    public void prepareForDeleteWikiPage(Item wikiPage, boolean projectDeleteContext);

    /**
     * Initialize a newly created wiki.
     *
     * @param wikiAppProjectId
     *            the id of the project to which the wiki app has been added
     * @param wikiAppId
     *            the id of the newly created wiki app
     * @param possibleToolbar
     *            flag specifying if there is need for a possible toolbar on the home page
     */
    public void initialize(ProjectKey wikiAppProjectId, FolderKey wikiAppId, boolean possibleToolbar);

    /**
     * creates a reference for the wikiPageId and specified wikiReferenceName if it does not already exist.
     *
     * @param wikiPageId
     *            wiki page id
     * @param wikiReferenceName
     *            name of page referred to by wikiPage
     */
    public void createWikiReference(WikiPageKey wikiPageId, String wikiReferenceName);

    /**
     * deletes the reference for the wikiPageId and specified wikiReferenceName if it exists.
     *
     * @param wikiPageId
     *            wiki page id
     * @param wikiReferenceName
     *            name of page referred to by wikiPage
     */
    public void deleteWikiReference(WikiPageKey wikiPageId, String wikiReferenceName);

    /**
     * Clients can call this method to get all the page names referred to by a wiki page
     *
     * @param wikiPageId
     *            wiki page id
     * @return collection containing the page names referred to by wikiPage
     */
    public Collection getReferencedPageNames(WikiPageKey wikiPageId);

    /**
     * Clients can call this method to get the names of existing pages referred to by a wiki page
     *
     * @param wikiPageId
     *            wiki page id
     * @return collection containing the existing page names referred to by wikiPage
     */
    public Collection getReferencedExistingPageNames(WikiPageKey wikiPageId);

    /**
     * Clients can call this method to get all the attachments referred to by wikiPageId
     *
     * @param wikiPageId
     *            wiki page id
     * @return collection containing the attachments names referred to by wikiPage
     */
    public Collection getReferencedPageAttachments(WikiPageKey wikiPageId);

    /**
     * Clients can call this method to get all the attachments of wikiPageName for given project
     *
     * @param projectId
     *            the project id
     * @param wikiPageName
     *            the wiki page name
     * @return collection containing the attachments of the wiki page
     */

    public Collection getAllPageAttachments(ProjectKey projectId, String wikiPageName);

    /**
     * Clients can call this method to get all Wiki Pages that are linking to a given page
     *
     * @param wikiPageId
     *            the wiki page id
     * @return the list of pages linking to the given page
     */
    public WikiPageList getPageBackLinks(WikiPageKey wikiPageId);

    /**
     * Clients can call this method to get a cached set of wiki page names for a specific project
     *
     * @param projectId
     *            the project id
     * @return the cached set of wiki page names for the specified project Id
     */
    public Set getCachedWikiPageNames(ProjectKey projectId);

    /**
     * parses content of a wiki page and inserts links to page names and references to attachments
     *
     * @param wikiPageDO
     *            the wiki page for which references need to be processed
     * @throws WikiException
     *             throws wiki exception if appFolderKey type is not WikiAppFolderKey
     */
    public void processWikiPageReferences(WikiPageDO wikiPageDO) throws WikiException;

    /**
     * Copies the wiki data for a project to another project
     *
     * @param sourceProjectId
     *            The source project ID
     * @param targetProjectId
     *            The target project ID
     * @throws NoSuchObjectException
     *             when source project or target project does not exist
     * @throws RBACPermissionDeniedException
     *             when the current user does not have the permission to copy items
     * @throws ObjectAlreadyExistsException
     *             if object already exists
     * @throws IOException
     *             in case of exception during copying files
     */
    public void copyApplicationItems(ProjectKey sourceProjectId, ProjectKey targetProjectId)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, IOException;

    /**
     * Copies the wiki settings for a project to another project
     *
     * @param sourceProjectId
     *            The source project ID
     * @param targetProjectId
     *            The target project ID
     * @throws NoSuchObjectException
     *             when source project or target project does not exist
     * @throws RBACPermissionDeniedException
     *             when the current user does not have the permission to copy items
     * @throws ApplicationTemplatingException
     *             cannot copy project settings of wiki application
     */
    public void copyApplicationSettings(ProjectKey sourceProjectId, ProjectKey targetProjectId)
            throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException;

    /**
     * Determine if a wiki has a homepage.
     *
     * @param wikiAppFolder
     *            the project of the wiki
     * @return whether the wiki has a homepage
     * @throws NoSuchObjectException
     *             throws NoSuchObjectException if the wiki page is not found
     */
    public boolean hasWikiHomePage(ProjectKey wikiAppFolder) throws NoSuchObjectException;
}
