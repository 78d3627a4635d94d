/*
 * Stores and edits per-folder layout entries (field reference, name, label, type and display
 * order) through the FolderLayout entity home, and turns each entity into a FolderLayoutDO for
 * callers. Reads go through finders on the home and then back through getFolderLayoutData, so each
 * returned DO comes from a fresh lookup by primary key. Writes create entities, overwrite chosen
 * properties of found ones, or remove them. Checked finder, create and remove failures are mostly
 * rewrapped as SfSystemException, with NoSuchObjectException kept where a method declares it.
 * copyLayout is built on getFolderLayout, createFolderLayout and setFolderLayout, and
 * getNextDisplayPosition supplies the order when a caller gives none.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Keeps no fields of its own and fetches the entity home on each call, so calls share state only
 * through the stored entities.
 */
public abstract class FolderLayoutHelperBean implements SessionBean {

    /**
     * Creates the entity with the caller's display order as given, without comparing it to
     * existing orders, then rereads it by key so the returned DO holds the stored values.
     */
    public FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey field, String fieldName, String fieldLabel,
                                             int displaySeq, String fieldType) throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            FolderLayoutLocal entity = FolderLayoutUtil.localHome().create(folderKey, field, fieldName, fieldLabel, displaySeq, fieldType);
            return getFolderLayoutData(entity.key());
        } catch (CreateException e) {
            // Any CreateException, including a duplicate-key one, surfaces as the unchecked
            // SfSystemException.
            throw new SfSystemException(e);
        }
    }

    /**
     * Works like the overload above but places the entry after the folder's current entries: with
     * orders 0, 2 and 5 present, the new entry gets 6.
     */
    public FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey field, String fieldName, String fieldLabel, String fieldType) throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            FolderLayoutLocal entity = FolderLayoutUtil.localHome().create(folderKey, field, fieldName, fieldLabel,
                    getNextDisplayPosition(folderKey.getGuid()), fieldType);
            return getFolderLayoutData(entity.key());
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Looks the entity up by the key's guid and turns both a finder failure and an id mismatch
     * into NoSuchObjectException carrying that guid.
     */
    public FolderLayoutDO getFolderLayoutData(FolderLayoutKey key) throws NoSuchObjectException {
        FolderLayoutLocal entity;
        try {
            FolderLayoutLocalHome home = FolderLayoutUtil.localHome();
            entity = home.findByPrimaryKey(key.getGuid());
            // A found entity whose id differs from the requested guid counts as not found.
            if (!entity.getId().equals(key.getGuid())) {
                throw new NoSuchObjectException(key.getGuid());
            }
        } catch (FinderException e) {
            throw new NoSuchObjectException(key.getGuid());
        }
        return getFolderLayoutData(entity);
    }


    /**
     * Copies each entity property into a new DO; the folder id string is turned into a FolderKey
     * through createFolderKey.
     */
    private FolderLayoutDO getFolderLayoutData(FolderLayoutLocal folderLayout) {
        FolderLayoutDO folderLayoutData = new FolderLayoutDO();
        folderLayoutData.setKey(folderLayout.key());
        folderLayoutData.setFolderKey(FolderKey.createFolderKey(folderLayout.getFolder()));
        folderLayoutData.setFieldName(folderLayout.getFieldName());
        folderLayoutData.setDisplayOrder(folderLayout.getDisplayOrder());
        folderLayoutData.setFieldType(folderLayout.getFieldType());
        folderLayoutData.setFieldLabel(folderLayout.getFieldLabel());
        // Entries with no stored field leave the DO's field id unset, and copyLayout uses that to
        // recreate such entries rather than reorder them.
        if (folderLayout.getField() != null) {
            folderLayoutData.setFieldId(new FieldKey(folderLayout.getField()));
        }
        return folderLayoutData;
    }


    /**
     * Maps each entry of the folder to its display order, keyed by field id when the entry has one
     * and by field name otherwise; a field entry with id F at order 2 and a field-less entry named
     * "---" at order 3 give {F=2, ---=3}.
     */
    public Map<String, Integer> getFolderLayoutMap(FolderKey folder) {
        FolderLayoutLocalHome home = FolderLayoutUtil.localHome();
        try {
            Collection folderLayoutBeans = home.findFolderLayout(folder.getGuid());
            Map<String, Integer> layouts = new HashMap<String, Integer>();
            Iterator iter = folderLayoutBeans.iterator();
            while (iter.hasNext()) {
                FolderLayoutLocal folderLayout = (FolderLayoutLocal) iter.next();
                // Two entries with the same key (same field id, or same name for field-less
                // entries) collapse into one; HashMap.put keeps whichever comes later in the
                // finder's collection.
                if (folderLayout.getField() != null) {
                    layouts.put(folderLayout.getField(), new Integer(folderLayout.getDisplayOrder()));
                } else {
                    layouts.put(folderLayout.getFieldName(), new Integer(folderLayout.getDisplayOrder()));
                }
            }
            return layouts;
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Returns one DO per entry in the finder's collection order; each DO comes from a separate
     * getFolderLayoutData lookup by key rather than straight from the found entity.
     */
    public List getFolderLayout(FolderKey folder) {
        FolderLayoutLocalHome home = FolderLayoutUtil.localHome();
        List result = new ArrayList();
        try {
            Collection folderLayoutBeans = home.findFolderLayout(folder.getGuid());
            List layouts = new ArrayList(folderLayoutBeans);

            Iterator iter = layouts.iterator();
            while (iter.hasNext()) {
                FolderLayoutLocal folderLayout = (FolderLayoutLocal) iter.next();
                result.add(getFolderLayoutData(folderLayout.key()));
            }
            return result;
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Uses the same per-entry reread as getFolderLayout, limited to entries that match both folder
     * id and name; no match yields an empty list.
     */
    public List getFolderLayoutByFolderAndName(FolderKey folder, String name) throws NoSuchObjectException {
        FolderLayoutLocalHome home = FolderLayoutUtil.localHome();
        List result = new ArrayList();
        try {
            Collection folderLayoutBeans = home.findFolderLayoutByFolderAndName(folder.getGuid(), name);
            Iterator iter = folderLayoutBeans.iterator();
            while (iter.hasNext()) {
                result.add(getFolderLayoutData(((FolderLayoutLocal) iter.next()).key()));
            }
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
        return result;
    }


    /**
     * Saves a batch of DOs in list order: entries without a key are created in the given folder at
     * their own display order, and entries with a key overwrite the stored entity found by that
     * key.
     */
    public void setFolderLayout(FolderKey folder, List folderLayoutDOs) throws NoSuchObjectException {
        FolderLayoutLocalHome home = FolderLayoutUtil.localHome();

        Iterator iter = folderLayoutDOs.iterator();
        while (iter.hasNext()) {
            FolderLayoutDO folderLayoutDO = (FolderLayoutDO) iter.next();
            // A null key marks a DO that has never been stored; the six-argument create keeps the
            // DO's display order instead of appending.
            if (folderLayoutDO.getKey() == null) {
                try {
                    createFolderLayout(folder, folderLayoutDO.getFieldId(), folderLayoutDO.getFieldName(), folderLayoutDO.getFieldLabel(), folderLayoutDO.getDisplayOrder(),
                            folderLayoutDO.getFieldType());
                } catch (Exception e) {
                    throw new SfSystemException(e);
                }
            } else {
                FolderLayoutLocal folderLayout;
                try {
                    // Existing entries keep their folder; the folder argument applies only to
                    // newly created ones.
                    folderLayout = home.findByPrimaryKey(folderLayoutDO.getKey().getGuid());
                    folderLayout.setDisplayOrder(folderLayoutDO.getDisplayOrder());
                    folderLayout.setFieldName(folderLayoutDO.getFieldName());
                    folderLayout.setFieldLabel(folderLayoutDO.getFieldLabel());
                    folderLayout.setFieldType(folderLayoutDO.getFieldType());
                    // A null field id in the DO leaves the stored field reference as it was; this
                    // method never clears it.
                    if (folderLayoutDO.getFieldId() != null) {
                        folderLayout.setField(folderLayoutDO.getFieldId().getGuid());
                    }
                } catch (FinderException e) {
                    // Unlike the create branch, a missing entity surfaces as the checked
                    // NoSuchObjectException carrying the DO's key.
                    throw new NoSuchObjectException(folderLayoutDO.getKey());
                }
            }
        }
    }


    /**
     * Removes the single entry with this primary key; a missing entry or a failed removal becomes
     * SfSystemException.
     */
    public void deleteFolderLayout(FolderLayoutKey key) {
        try {
            FolderLayoutLocalHome dataHome = FolderLayoutUtil.localHome();
            FolderLayoutLocal data = dataHome.findByPrimaryKey(key.getGuid());
            data.remove();
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes the one entry found for this field id; a null id makes the call do nothing.
     */
    public void deleteFolderLayout(String fieldId) {
        if (fieldId == null) {
            return;
        }
        try {
            FolderLayoutLocalHome dataHome = FolderLayoutUtil.localHome();
            // The finder returns a single entity, so when none matches, the FinderException is
            // rethrown as SfSystemException.
            FolderLayoutLocal data = dataHome.findFolderLayoutByField(fieldId);
            data.remove();
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes, one by one, each entry the folder finder returns; an empty folder removes nothing.
     */
    public void deleteFolderLayout(FolderKey key) {
        try {
            FolderLayoutLocalHome dataHome = FolderLayoutUtil.localHome();
            Collection dataSetCollection = dataHome.findFolderLayout(key.getGuid());
            Iterator i = dataSetCollection.iterator();
            while (i.hasNext()) {
                FolderLayoutLocal data = (FolderLayoutLocal) i.next();
                // If one removal fails, the exception ends the loop and later entries are left in
                // place by this call.
                data.remove();
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Overwrites one stored entry from a DO, finding it by the DO's key, which must be present; a
     * missing entity becomes SfSystemException rather than NoSuchObjectException.
     */
    public void setFolderLayoutData(FolderLayoutDO folderLayoutDO) {
        try {
            FolderLayoutLocalHome folderLayoutHome = FolderLayoutUtil.localHome();
            FolderLayoutLocal folderLayout = folderLayoutHome.findByPrimaryKey(folderLayoutDO.getKey().getGuid());
            folderLayout.setDisplayOrder(folderLayoutDO.getDisplayOrder());
            // As in setFolderLayout, a null field id keeps the stored field reference.
            if (folderLayoutDO.getFieldId() != null) {
                folderLayout.setField(folderLayoutDO.getFieldId().getGuid());
            }
            folderLayout.setFieldName(folderLayoutDO.getFieldName());
            folderLayout.setFieldLabel(folderLayoutDO.getFieldLabel());
            folderLayout.setFieldType(folderLayoutDO.getFieldType());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Finds the single entry for this field and updates only its name and type; label and display
     * order stay unchanged.
     */
    public void setFolderLayoutData(FieldKey fieldKey, String fieldName, String fieldType) {
        try {
            FolderLayoutLocalHome folderLayoutHome = FolderLayoutUtil.localHome();
            FolderLayoutLocal folderLayout = folderLayoutHome.findFolderLayoutByField(fieldKey.getGuid());
            folderLayout.setFieldName(fieldName);
            folderLayout.setFieldType(fieldType);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Changes only the label; a missing entry becomes NoSuchObjectException with the key and the
     * finder's exception as cause.
     */
    public void changeFolderLayoutLabel(FolderLayoutKey key, String label) throws NoSuchObjectException {
        try {
            FolderLayoutLocalHome folderLayoutHome = FolderLayoutUtil.localHome();
            FolderLayoutLocal folderLayout = folderLayoutHome.findByPrimaryKey(key.getGuid());
            folderLayout.setFieldLabel(label);
        } catch (FinderException e) {
            throw new NoSuchObjectException(key, e);
        }
    }

    /**
     * Copies the source folder's arrangement onto the target: separators and field-less entries
     * are added to the target at the source's order, while field entries only move the target
     * entry whose field name matches. With source "Status" at order 3 and target "Status" at order
     * 7, the target's "Status" ends at 3.
     */
    public void copyLayout(FolderKey folderKeySource, FolderKey folderKeyTarget) {
        try {
            List folderLayoutsSource = getFolderLayout(folderKeySource);
            // The target list is read before any entries are added, so entries created below are
            // never matched.
            List folderLayoutsTarget = getFolderLayout(folderKeyTarget);
            List layoutsUpdated = new ArrayList();
            for (Object o : folderLayoutsSource) {
                FolderLayoutDO layoutDO = (FolderLayoutDO) o;
                // Separators and entries without a field are created anew; field entries reorder the matching target entry
                if (layoutDO.getFieldType().equals("separator")
                        || layoutDO.getFieldId() == null) {
                    createFolderLayout(folderKeyTarget, layoutDO.getFieldId(),
                            layoutDO.getFieldName(), layoutDO.getFieldLabel(), layoutDO.getDisplayOrder(),
                            layoutDO.getFieldType());
                } else {
                    // Matching goes by field name, not field id, and stops at the first target
                    // entry with that name; a source field with no match in the target is skipped.
                    for (Iterator iterator = folderLayoutsTarget.iterator(); iterator.hasNext();) {
                        FolderLayoutDO layoutTarget = (FolderLayoutDO) iterator.next();
                        if (layoutTarget.getFieldName().equals(layoutDO.getFieldName())) {
                            layoutTarget.setDisplayOrder(layoutDO.getDisplayOrder());
                            layoutsUpdated.add(layoutTarget);
                            break;
                        }
                    }
                }
            }
            // Each collected DO came from the target folder and has a key, so setFolderLayout
            // takes its update branch, changing the display order and rewriting the other
            // properties with their current values.
            setFolderLayout(folderKeyTarget, layoutsUpdated);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
    }

    // One past the highest display order in the folder, or 0 if the lookup fails
    private int getNextDisplayPosition(String folderId) {
        FolderLayoutLocalHome home = FolderLayoutUtil.localHome();
        // Starting at -1 makes an empty folder yield 0, and a folder whose only order is -3 also
        // yields 0.
        int maxDisplayOrder = -1;
        try {
            Collection folders = home.findFolderLayout(folderId);
            Iterator iter = folders.iterator();
            while (iter.hasNext()) {
                FolderLayoutLocal folderLayout = (FolderLayoutLocal) iter.next();
                if (maxDisplayOrder < folderLayout.getDisplayOrder()) {
                    maxDisplayOrder = folderLayout.getDisplayOrder();
                }
            }
        } catch (FinderException e) {
            return 0;
        }
        return maxDisplayOrder + 1;
    }

}
