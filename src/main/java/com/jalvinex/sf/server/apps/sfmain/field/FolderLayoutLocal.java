/*
 * Local entity view of one layout entry: its id, folder, optional field id, name, label, display
 * order and type, with setters for all of these except id and folder.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.types.FolderLayoutKey;

import javax.ejb.EJBLocalObject;

public interface FolderLayoutLocal extends EJBLocalObject {

    String getId();

    FolderLayoutKey key();

    String getFolder();

    String getField();

    void setField(String fieldId);

    String getFieldName();

    void setFieldName(String field);

    String getFieldLabel();

    void setFieldLabel(String label);

    int getDisplayOrder();

    void setDisplayOrder(int index);

    String getFieldType();

    void setFieldType(String fieldType);
}
