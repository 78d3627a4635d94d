/*
 * Local home for stored pairs, looked up and cached by IntegrationDataValueUtil.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface IntegrationDataValueLocalHome extends SfEntityLocalHome {
    String COMP_NAME = "java:comp/env/ejb/IntegrationDataValueLocal";
    String JNDI_NAME = "java:app/saturn/IntegrationDataValue!com.jalvinex.sf.server.apps.integrationdata.IntegrationDataValueLocalHome";

    /**
     * Takes an object key, but the bean stores only its guid string.
     */
    IntegrationDataValueLocal create(String namespaceId, ObjectKey objectKey, String key, String value) throws CreateException;

    /**
     * Matches on namespace id and object guid strings plus the name; a FinderException is how the
     * helper tells whether to update an existing pair or create one.
     */
    IntegrationDataValueLocal findByName(String namespaceId, String objectKey, String key) throws FinderException;

    Collection findByObject(String namespaceId, String objectKey) throws FinderException;

    IntegrationDataValueLocal findByPrimaryKey(String id) throws FinderException;

}
