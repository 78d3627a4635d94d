/*
 * Local home that creates preferences through PreferenceBean.ejbCreate and finds them by
 * application, user, folder or all three.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PreferenceLocalHome extends SfEntityLocalHome {
    /**
     * COMP_NAME is the component-environment reference name; JNDI_NAME is the application name
     * that PreferenceUtil looks up.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PreferenceLocal";
    public static final String JNDI_NAME = "java:app/saturn/Preference!com.jalvinex.sf.server.apps.sfmain.core.PreferenceLocalHome";

    /**
     * userId and folderId may be null; the bean then stores "---" for either one.
     */
    public PreferenceLocal create(ObjectType objectType,
                                  UserKey userId,
                                  FolderKey folderId,
                                  String prefName,
                                  Object prefValue)
            throws CreateException;

    /**
     * Finders take the stored string forms, meaning the GUID strings and the object type name that
     * ejbCreate writes. Each finder returns a single preference and reports a missing match with a
     * FinderException.
     */
    public PreferenceLocal findByAll(String objectType, String userId, String folderId, String prefName)
            throws FinderException;

    public PreferenceLocal findByFolder(String objectType, String folderId, String prefName) throws FinderException;

    public PreferenceLocal findByUser(String objectType, String userId, String prefName) throws FinderException;

    public PreferenceLocal findByApplication(String objectType, String prefName) throws FinderException;

    public PreferenceLocal findByPrimaryKey(String id) throws FinderException;
}
