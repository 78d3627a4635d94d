package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AttachmentFields;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the attachments of one object through a query that is built anew on every call.
 */
public class ListAttachmentsQuery {
   private static final Logger smLogger = Logger.getLogger(ListAttachmentsQuery.class);

   /**
    * Bind variable name. The where clause and the parameter map in execute must both use this
    * constant, or the objectId value is never bound.
    */
   private static final String OBJECT_ID = "objectId";

   /**
    * Returns the Query which will select the Attachment Fields of those Attachments that match the objectId.
    *
    * @return Query the query which will select the desired fields.
    */
   private static Query getListAttachmentsQuery(boolean includeDeleted) {
      try {
         AttachmentFields attachmentFields = new AttachmentFields();
         Query query = new Query();

         // The where and order-by clauses reuse these member elements, so they must come from this
         // same query object. Each alias is the name given to its selected column.
         FieldElement idElement = query.addMember(attachmentFields.id(), "id");
         FieldElement objIdElement = query.addMember(attachmentFields.objectId(), "objectId");
         FieldElement xtnIdElement = query.addMember(attachmentFields.transactionId(), "transactionId");

         FieldElement fileIdElement = query.addMember(attachmentFields.attachedFileId().id(), "storedFileId");
         FieldElement rawFileIdElement = query.addMember(attachmentFields.attachedFileId().rawFileId(), "rawFileId");
         FieldElement fileNameElement = query.addMember(attachmentFields.attachedFileId().fileName(), "fileName");
         FieldElement mimeTypeElement = query.addMember(attachmentFields.attachedFileId().mimeType(), "mimeType");
         FieldElement fileSizeElement = query.addMember(attachmentFields.attachedFileId().fileSize(), "fileSize");

         FieldElement userElement = query.addMember(attachmentFields.createdBy().username(), "createdBy");
         FieldElement userFullnameElement = query.addMember(attachmentFields.createdBy().fullName(), "createdByFullname");
         FieldElement dateElement = query.addMember(attachmentFields.dateCreated(), "dateCreated");
         FieldElement deletedElement = query.addMember(attachmentFields.deleted(), "deleted");

         query.addSelect(idElement);
         query.addSelect(objIdElement);
         query.addSelect(xtnIdElement);

         query.addSelect(fileIdElement);
         query.addSelect(rawFileIdElement);
         query.addSelect(fileNameElement);
         query.addSelect(mimeTypeElement);
         query.addSelect(fileSizeElement);

         query.addSelect(userElement);
         query.addSelect(userFullnameElement);
         query.addSelect(dateElement);
         query.addSelect(deletedElement);

         // Add a where clause to get the attachments with the desired objectId
         query.addWhere(new EqualityClause(objIdElement, QueryConstants.EQUAL, new BindVariable(OBJECT_ID)));
         // Without this second clause, rows with deleted = true are returned as well.
         if (!includeDeleted) {
            query.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
         }

         // Rows are ordered by dateCreated.
         query.addOrderByColumn(dateElement, 1);

         return query;
      } catch (QueryException e) {
         // Should never get a QueryException constructing the hardcoded query.
         smLogger.fatal("Failed initializing ListAttachmentsQuery", e);
         // Logged and then rethrown unchecked, so callers of execute never see a QueryException.
         throw new SfSystemException(e);
      }
   }

   /**
    * Gets the list of Attachments attached to a given ObjectKey.
    *
    * @param objectId of the objects for which we want the list of attachments.
    * @return an AttachmentList of attachments ids for the specified objectId.
    */
   public static AttachmentList execute(ObjectKey objectId, boolean includeDeleted) {
      Map paramMap = new HashMap();
      // The GUID string is the value compared against the objectId column.
      paramMap.put(OBJECT_ID, objectId.getGuid());

      return (AttachmentList) getListAttachmentsQuery(includeDeleted).execute(new AttachmentList(), paramMap);
   }

}
