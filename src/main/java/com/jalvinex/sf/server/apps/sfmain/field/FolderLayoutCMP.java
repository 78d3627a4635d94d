package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class FolderLayoutCMP extends FolderLayoutBean implements EntityBean
{

    /**
     * Its parameter list must match ejbCreate exactly for the container to pair them; nothing else
     * needs doing after create.
     */
    public void ejbPostCreate(FolderKey folderKey, FieldKey fieldKey, String fieldName, String fieldLabel, int displayOrder, String fieldType)
    {
        // do nothing, called by container
    }

    /**
     * The container loads and stores the persistent fields itself, so these lifecycle callbacks
     * have nothing to add.
     */
    public void ejbLoad()
    {
        // do nothing, called by container
    }

    public void ejbStore()
    {
        // do nothing, called by container
    }

    public void ejbActivate()
    {
        // do nothing, called by container
    }

    public void ejbPassivate()
    {
        // do nothing, called by container
    }

    /**
     * Passes the context to SfEntityBean, which keeps it for the bean's lifetime.
     */
    @Override
    public void setEntityContext( final EntityContext ctx )
    {
        // Store the context
        super.setEntityContext( ctx );
    }

    /**
     * Passes the release on to SfEntityBean so the context it keeps is cleared.
     */
    @Override
    public void unsetEntityContext()
    {
        // Clear the context
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException
    {
        // do nothing, called by container
    }


    /**
     * Accessors are left abstract so the container can provide the persistent-field
     * implementations.
     */
    abstract public String getId();
    abstract public void setId( String id );

    abstract public String getFolder();
    abstract public void setFolder( String folderKey );

    abstract public String getField();
    abstract public void setField( String field );

    abstract public String getFieldName();
    abstract public void setFieldName( String fieldName );

    abstract public String getFieldLabel();
    abstract public void setFieldLabel( String fieldLabel );

    abstract public int getDisplayOrder();
    abstract public void setDisplayOrder( int displayOrder );

    abstract public String getFieldType();
    abstract public void setFieldType( String fieldType );
}
