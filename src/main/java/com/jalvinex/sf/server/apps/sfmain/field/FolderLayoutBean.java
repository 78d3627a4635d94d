/*
 * Base entity bean for one field's layout entry in a folder: folder and field guids, name, label,
 * display order and type. Storage is left to the abstract accessors. ejbCreate fills them from
 * keys and plain values, and key() rebuilds a typed key from the stored id.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;

import javax.ejb.CreateException;

public abstract class FolderLayoutBean extends SfEntityBean
{

    /**
     * Instantiates a new folder layout
     * 
     * @param folderKey the folder this layout applies to
     * @param fieldKey the field this layout is for
     * @param fieldName the field name
     */
    public String ejbCreate(FolderKey folderKey, FieldKey fieldKey, String fieldName, String fieldLabel, int displayOrder, String fieldType) throws CreateException
    {
        // A new key supplies the guid that becomes this row's id.
        FolderLayoutKey key = new FolderLayoutKey();
        setId(key.getGuid());
        // folderKey must not be null, or getGuid throws NullPointerException.
        setFolder(folderKey.getGuid());
        setFieldName(fieldName);
        setFieldLabel(fieldLabel);
        setDisplayOrder(displayOrder);
        // With no fieldKey the field guid is simply never set.
        if(fieldKey != null)
        {
            setField(fieldKey.getGuid());
        }
        setFieldType(fieldType);
        // Returning null follows the container-managed persistence rule; the container takes the
        // primary key from the stored id.
        return null;
    }

    public abstract String getId();
    public abstract void setId( String id );

    public FolderLayoutKey key()
    {
        // Builds a new key object from the id on each call.
        return new FolderLayoutKey( getId() );
    }

    public abstract String getFolder();
    public abstract void setFolder( String folderKey );

    public abstract String getField();
    public abstract void setField( String field );

    public abstract String getFieldName();
    public abstract void setFieldName( String fieldName );

    public abstract String getFieldLabel();
    public abstract void setFieldLabel( String fieldLabel );

    public abstract int getDisplayOrder();
    public abstract void setDisplayOrder( int displayOrder );

    public abstract String getFieldType();
    public abstract void setFieldType( String fieldType );

}
