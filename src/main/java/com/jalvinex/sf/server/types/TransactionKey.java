/*
 * A GUID key for transactions that always carries the "trxn" prefix. It holds either a freshly
 * generated GUID or an id supplied by the caller or parsed from a string.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * A SfKey for transactions.
 *
 */
public class TransactionKey extends GuidKey
{
    public static final String GUID_PREFIX = "trxn";

    // Constructors

    public TransactionKey()
    {
        super(GUID_PREFIX, GuidGenerator.newGuid(GUID_PREFIX));
    }

    public TransactionKey(String transactionId)
    {
        super(GUID_PREFIX, transactionId);
    }

    // Methods

    public Object convertFromString(String idString)
    {
        return new TransactionKey(idString);
    }
}
