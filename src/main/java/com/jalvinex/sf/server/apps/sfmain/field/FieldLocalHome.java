/*
 * Local home of the field entity bean. It creates a field in a folder from its display, validation
 * and default settings, the acting user, a parent field name, help text and a FieldKey. It also
 * provides finders by folder, by folder and name or member name, by member name for a child, and
 * by primary-key id. FieldUtil looks this home up under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FieldKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface FieldLocalHome extends SfObjectLocalHome {
    String COMP_NAME = "java:comp/env/ejb/FieldLocal";

    String JNDI_NAME =
            "java:app/saturn/Field!com.jalvinex.sf.server.apps.sfmain.field.FieldLocalHome";

    /**
     * The caller supplies the key. FieldValueBean works differently: it generates a new key itself
     * when it creates a value.
     */
    public FieldLocal create(
            FolderLocal folder,
            String sName,
            String sMemberName,
            FieldDisplayType displayType,
            int nDisplaySize,
            int nDisplayLines,
            String sValueType,
            boolean bIsRequired,
            boolean bIsDisabled,
            boolean bIsHiddenOnCreate,
            String sDefaultTextValue,
            UserDO user,
            String sParentField,
            FieldKey key,
            String sHelpText)
            throws CreateException;

    /**
     * The result is a raw Collection, so callers must cast each element they take from it.
     */
    public Collection findByFolder(FolderLocal folder)
            throws FinderException;

    public FieldLocal findByFolderAndName(FolderLocal folder, String sName)
            throws FinderException;

    public FieldLocal findByFolderAndMemberName(FolderLocal folder, String sName)
            throws FinderException;

    Collection findToFlushChanges() throws FinderException;

    FieldLocal findChild(String memberName) throws FinderException;

    FieldLocal findByPrimaryKey(String id) throws FinderException;
}
