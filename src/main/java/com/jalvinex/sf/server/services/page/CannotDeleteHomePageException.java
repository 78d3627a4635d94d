/*
 * Exception whose message carries the GUID of the home page whose deletion was refused; pageKey
 * must be non-null.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.PageKey;

public class CannotDeleteHomePageException extends SfApplicationException
{
    public CannotDeleteHomePageException(PageKey pageKey)
    {
        super("The home page " + pageKey.getGuid() + " cannot be deleted");
    }
}
