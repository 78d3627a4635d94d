package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.InvalidDocumentContentException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.VersionedObject;

import java.util.Locale;

import javax.ejb.Local;

/**
 * Local Interface for Document Helper
 */
@Local
public interface DocumentHelperLocal
{
  /**
   * Creates a brand new Document and returns it
   *
   * @param folderPath the location to create the document in
   * @param documentId the identifier for this document in the folder (may be <code>null</code>)
   * @param title the title of the document (may be <code>null</code>)
   * @param description the description for the document (may be <code>null</code>)
   * @param locale the locale for the new document
   * @param fileName the name of the file to attach to this document.
   * @param mimeType the MIME type of the document
   * @param storedFileId the guid of the uploaded document
   * @param fileSize the size of the file
   * @param checksum the checksum of the file content
   * @param comment a comment describing the change (may be <code>null</code>)
   * @param addAttachmentPermission is the attachment permission being enforced
   * @return the document created
   * @throws InvalidDocumentContentException if the document content is invalid
   */
  DocumentDO createDocument(FolderPath folderPath, String documentId, String title, String description, Locale locale, String fileName, String mimeType, GuidKey storedFileId, long fileSize, String checksum, String comment, boolean addAttachmentPermission)
  throws InvalidDocumentContentException;

  /**
   * Get the current version of a persistent Document in a Document Folder
   *
   * @param itemPath item path to the document (instead of guid)
   * @return the document
   */
  DocumentDO getDocumentData(ItemPath itemPath);

  /**
   * Get a specific historical version of a Document.
   *
   * @param itemPath        item path of the document (instead of guid)
   * @param versionNumber a specific historical version number for the document
   * @return the document
   * @throws NoSuchVersionedObjectException if no such version exists on the specified document
   */
  DocumentDO getDocumentData(ItemPath itemPath, int versionNumber)
  throws NoSuchVersionedObjectException;

  /**
   * Looks up a source document from a version key
   *
   * @param versionKey the key representing the document version
   * @return the document
   * @throws NoSuchObjectException if an invalid version key was passed in
   */
  DocumentDO getDocumentData(DocumentVersionKey versionKey)
          throws NoSuchObjectException;

  /**
   * Given a {@link VersionedObject} this method resolves it to its appropriate
   * {@link ObjectKey}.
   *
   * @param versionedObj the compound key representation already populated with the correct values
   * @return the {@link ObjectKey} for the {@link VersionedObject} specified
   * @throws NoSuchVersionedObjectException if a Document can't be found for this specific version
   */
  ObjectKey getVersionedObjectKey(VersionedObject versionedObj)
          throws NoSuchVersionedObjectException;

  /**
   * Given an {@link ObjectKey} representing a document version, return its
   * {@link VersionedObject} representation.
   *
   * @param versionedObjectKey the key representing the documentVersion
   * @return the {@link VersionedObject} representation of this key
   * @throws NoSuchObjectException if the <code>versionedObjectKey</code> isn't a document version
   */
  VersionedObject getVersionedObject(ObjectKey versionedObjectKey)
  throws NoSuchObjectException;

  /**
   * Updates the <code>document</code> data after checking VersionStamp.
   *
   * @param document the object containing the updated data of the document
   * @throws VersionMismatchException           if version stamp of object in database does not match given version stamp
   * @throws NoSuchObjectException              if object to update doesn't exist in database
   * @throws InvalidUsernameException            if the assigned owner doesn't exist
   * @throws FieldValueLengthException          if a field value is outside its allowable range
   * @throws InvalidDocumentContentException any of the fields set contain invalid values
   */
  void setDocumentData(DocumentDO document)
          throws VersionMismatchException,
          NoSuchObjectException,
          InvalidUsernameException,
          FieldValueLengthException,
          InvalidDocumentContentException;

  /**
   * Updates the <code>document</code> data after checking VersionStamp.
   *
   * @param document the object containing the updated data of the document
   * @param isGuest true if this user is a guest
   * @throws VersionMismatchException           if version stamp of object in database does not match given version stamp
   * @throws NoSuchObjectException              if object to update doesn't exist in database
   * @throws InvalidUsernameException             if the assigned owner doesn't exist
   * @throws FieldValueLengthException          if a field value is outside its allowable range
   * @throws InvalidDocumentContentException any of the fields set contain invalid values
   */
  void setDocumentData(DocumentDO document, boolean isGuest)
          throws VersionMismatchException,
          NoSuchObjectException,
          InvalidUsernameException,
          FieldValueLengthException,
          InvalidDocumentContentException;

  /**
   * Make sure that the given Document version exists.
   *
   * @param documentVersionKey the key of the document version
   * @throws NoSuchObjectException if the given version does not exist
   */
  void validateDocumentVersion(DocumentVersionKey documentVersionKey)
          throws NoSuchObjectException;

  /**
   * Prepares the given document item for deletion.
   *
   * @param item the document item
   * @param isManualPurge whether this is a manual purge
   */
  void prepareForDeleteDocument(Item item, boolean isManualPurge);

  /**
   * Moves the given document to a new folder.
   *
   * @param path the path of the document
   * @param newFolderPath the target folder
   * @throws InvalidDocumentStatusException if the document status does not allow the move
   * @throws RBACPermissionDeniedException  if failed to provide appropriate permission to the requested operations.
   */
  void moveDocument(ItemPath path, FolderPath newFolderPath)
          throws InvalidDocumentStatusException, RBACPermissionDeniedException;

  /**
   * Does any initial configuration needed when a project is created
   *
   * @param projectId          the project for which the initialization is done...
   * @param projectTemplateKey the folder key used for the initialization
   */
  public void initialize(ProjectKey projectId, FolderKey projectTemplateKey);

  /**
   * This method copies the application items from one project to another
   *
   * @param oldProjectId the source project
   * @param newProjectId the target project
   * @throws NoSuchObjectException             if item with given id does not exist in database
   * @throws RBACPermissionDeniedException     if the user does not have the required permission
   */
  public void copyApplicationItems(ProjectKey oldProjectId, ProjectKey newProjectId)
          throws NoSuchObjectException, RBACPermissionDeniedException;
}
