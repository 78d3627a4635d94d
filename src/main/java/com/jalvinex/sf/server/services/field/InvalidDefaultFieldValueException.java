/*
 * Application exception for a bad default field value. One constructor builds a fixed message that
 * names the field and folder and lists the possible causes; the other takes a message from the
 * caller. The fixed form calls folder.getGuid(), so folder must not be null.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;

public class InvalidDefaultFieldValueException extends SfApplicationException {
    public InvalidDefaultFieldValueException(FolderKey folder, String fieldName) {
        super( new StringBuilder()
                .append("The field")
                .append(fieldName)
                .append(" in folder ")
                .append(folder.getGuid())
                .append(" has an invalid Default field value. Either value was ")
                .append("specified when one was required,")
                .append(" more than one value was marked as the default, the ")
                .append("value was too large, or the specified value was not ")
                .append("in the set of defined field values for this field.")
                .toString() );
    }

    /**
     * Lets callers state the exact cause instead of the generic list.
     */
    public InvalidDefaultFieldValueException(String msg)
    {
        super(msg);
    }
}
