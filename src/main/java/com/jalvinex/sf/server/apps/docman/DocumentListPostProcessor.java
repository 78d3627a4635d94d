/*
 * Adds the current user's monitoring status and stored-file details to the document list rows of
 * one folder. The constructor runs two queries up front. The first collects the keys of items in
 * the folder that the current user monitors into a set. The second fetches the file name, MIME
 * type and size of each document version in the folder into a map keyed by version guid.
 * protectedProcessRow then looks each row up in both, so all lookups rest on data read once at
 * construction.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.docman.DocumentVersionFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.docman.DocumentRow;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Post process the document list rows. Adds user-to-document monitoring information and
 * stored file information (file name, MIME type, file size) for the documents of a folder.
 */
public class DocumentListPostProcessor extends AbstractPostProcessor
{
  private UserKey mUserId;

  /**
   * Holds object keys of monitored items in the folder; protectedProcessRow tests each row's id
   * against it.
   */
  private HashSet mMonitoredArtifactKeys = new HashSet();
  private List mFileStorageFields;
  /**
   * Maps a document version guid to a three-element array {fileName, mimeType, fileSize as text};
   * the size is parsed back to a Long when a row is filled.
   */
  private Map  mStoredFileMap;

  public DocumentListPostProcessor(DocumentFolderKey folderId)
  {
    // Obtain the user making the request
    UserDO userData = ServiceUtil.getAuthenticationService().getCurrentUserData();
    mUserId = userData.key();

    ItemFields itemFields = new ItemFields();
    MonitoringSubscriptionFields mntrFields = new MonitoringSubscriptionFields();

    // Populate HashSet for item(document)-user monitoring relationships for the particular folder.
    Query query = new Query();
    FieldElement mUserIdFld = query.addMember(mntrFields.user().id(), "user_id");
    FieldElement artifactIdFld = query.addMember(itemFields.id(), "item_id");
    FieldElement folderIdFld = query.addMember(itemFields.folder().id(), "folder_id");
    FieldElement subscribableKeyFld = query.addMember(mntrFields.objectKey(), "object_key");

    query.addWhere(new EqualityClause(mUserIdFld, QueryConstants.EQUAL, mUserId.getGuid()));
    // Joins subscriptions to items by matching the subscription's object key with the item id, so
    // only items the user subscribes to are kept.
    query.addWhere(new EqualityClause(artifactIdFld, QueryConstants.EQUAL, subscribableKeyFld));
    query.addWhere(new EqualityClause(folderIdFld, QueryConstants.EQUAL, folderId.getGuid()));

    query.addSelect(subscribableKeyFld);
    // Only the object key column is selected, so the set receives keys alone.
    query.selectSingle(mMonitoredArtifactKeys, null);

    // Populate a list with the fields to be fetched by the local query below:
    StoredFileFields storedFileFields = new StoredFileFields();
    DocumentVersionFields documentVersionFields = new DocumentVersionFields();

    query = new Query();
    FieldElement fileIdFld    = query.addMember(storedFileFields.id(),                           "file_id");
    FieldElement fileNameFld  = query.addMember(storedFileFields.fileName(),    "fileName");
    FieldElement mimeTypeFld  = query.addMember(storedFileFields.mimeType(),    "mimeType");
    FieldElement fileSizeFld  = query.addMember(storedFileFields.fileSize(),    "fileSize");
    FieldElement docFileIdFld = query.addMember(documentVersionFields.storedFileId().id(), "stored_file_id");
    FieldElement folderIdFld2 = query.addMember(documentVersionFields.document().extensionItem().folder().id(), "folder_id");
    FieldElement docVersionIdFld = query.addMember(documentVersionFields.id(), "document_version_id");

    query.addWhere(new EqualityClause(folderIdFld2, QueryConstants.EQUAL, folderId.getGuid()));
    // Joins each document version to its stored file record.
    query.addWhere(new EqualityClause(docFileIdFld, QueryConstants.EQUAL, fileIdFld));

    // The select order fixes the row array layout read below: 0 version key, 1 MIME type, 2 file
    // size, 3 file name. Reordering these calls breaks the casts in the loop.
    query.addSelect(docVersionIdFld);
    query.addSelect(mimeTypeFld);
    query.addSelect(fileSizeFld);
    query.addSelect(fileNameFld);

    mFileStorageFields = query.selectMultiple(null);

    // Populate a HashMap with the DocumentVersionKey as a key and the rest of the fields (stored file info) as a value
    mStoredFileMap = new HashMap();
    for (Iterator i = mFileStorageFields.iterator(); i.hasNext();)
    {
      Object row[] = (Object[])i.next();
      String documentVersionKey = ((DocumentVersionKey)row[0]).getGuid();

      String fileName = (String)row[3];
      Long fileSize = (Long)row[2];
      String mimeType = (String)row[1];

      // For example, a version whose file is 2048 bytes yields the value {fileName, mimeType,
      // "2048"}. If two rows share a version guid, the later row replaces the earlier one.
      mStoredFileMap.put(documentVersionKey, new String[]{fileName, mimeType, fileSize.toString()});
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean protectedProcessRow(DataRow dataRow)
  {
    // If the objectKey is in the monitored objects HashSet, set the monitoringUserId
    DocumentRow DocumentRow = (DocumentRow)dataRow;
    // A row gets the requesting user as its monitoring user only when its id was found by the
    // first query.
    if (mMonitoredArtifactKeys.contains(DocumentRow.getId()))
    {
      DocumentRow.setMonitoringUserId(mUserId);
    }

    // Rows whose version has no stored-file entry keep their existing file name, MIME type and
    // size.
    if (mStoredFileMap.containsKey(DocumentRow.getVersionId().getGuid()))
    {
      String[] row = (String [])mStoredFileMap.get(DocumentRow.getVersionId().getGuid());
      DocumentRow.setFileName(row[0]);
      DocumentRow.setMimeType(row[1]);
      DocumentRow.setFileSize(Long.valueOf(row[2]));
    }

    // Returns true for every row.
    return true;
  }
}
