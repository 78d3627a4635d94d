/*
 * Client view of an audit entry: read access to the stored fields and to key(), with the creation
 * date as the only writable property. The transaction is available both as a TransactionKey and as
 * its raw id, and the creator only as its raw id.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Date;

/**
 * Local interface for audit entry enterprise bean.
 */
public interface AuditEntryLocal extends SfEntityLocal {
    public String getId();

    public GuidKey key();

    public String getObjectId();

    public String getOperation();

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public String getUserCreatedBy();

    public TransactionKey getTransactionKey();

    public String getTransactionId();
}
