/*
 * Session-bean logic for creating, reading, updating, listing and deleting the values of a field.
 * Values are stored in database form and returned in user form, using FieldValue's two conversion
 * methods. Creation resolves the field through a FieldHelper bean and rejects a value that already
 * exists on that field. It then creates the entity and can link parent values through a
 * relationship helper that is cached per bean instance. Listing runs queries that skip rows marked
 * deleted. Checked container failures are rethrown as the unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValue;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean for a field value.
 *
 */
public abstract class FieldValueHelperBean implements SessionBean {

    /**
     * Null until getFieldValueRelationHelper first creates the helper; after that the same helper
     * is reused.
     */
    private FieldValueRelationshipHelperLocal mFieldValueRelationHelperLocal;

    /**
     * Resolves the field by folder key and field name through a new FieldHelper bean, then creates
     * the value with no parents. If the helper bean cannot be created, the error becomes
     * SfSystemException.
     */
    public FieldValueDO createFieldValue(FolderKey folderKey, String fieldName, String value,
            String valueClass, int displayOrder, boolean isDefault)
            throws FieldValueAlreadyExistsException, NoSuchObjectException {

        try {
            final FieldHelperLocal fieldHelper = FieldHelperUtil.localHome().create();
            final FieldLocal fieldLocal = fieldHelper.getField(folderKey, fieldName);
            return internalCreateFieldValue(fieldLocal, value, valueClass, displayOrder, isDefault,
                    null);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Calls the six-argument overload with null parents, so no relationships are created.
     */
    public FieldValueDO createFieldValue(FieldKey fieldKey, String value, String valueClass,
            int displayOrder, boolean isDefault)
            throws FieldValueAlreadyExistsException, NoSuchObjectException {
        return createFieldValue(fieldKey, value, valueClass, displayOrder, isDefault, null);
    }

    /**
     * Each element of parentFieldValues must be a FieldValueKey, and each one becomes a parent of
     * the new value.
     */
    public FieldValueDO createFieldValue(FieldKey fieldKey, String value, String valueClass,
            int displayOrder, boolean isDefault, List parentFieldValues)
            throws FieldValueAlreadyExistsException, NoSuchObjectException {

        try {
            final FieldHelperLocal fieldHelper = FieldHelperUtil.localHome().create();
            final FieldLocal fieldLocal = fieldHelper.getField(fieldKey);
            return internalCreateFieldValue(fieldLocal, value, valueClass, displayOrder, isDefault,
                    parentFieldValues);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Checks for a duplicate and then creates the value; these are two separate steps. The
     * comparison uses the database form, so two user strings that convert to the same stored value
     * count as duplicates.
     */
    private FieldValueDO internalCreateFieldValue(FieldLocal fieldLocal, String value,
            String valueClass, int displayOrder, boolean isDefault, List parentFieldValues)
            throws FieldValueAlreadyExistsException {
        try {
            // If the finder returns a match, the value already exists. The FinderException raised
            // when there is no match is the normal path.
            FieldValueUtil.localHome().findByFieldAndValue(fieldLocal,
                    FieldValue.getDatabaseValueFromUserValue(value));
            throw new FieldValueAlreadyExistsException(fieldLocal.getName(), value);
        } catch (FinderException e) {
            /* Ignore, this is what we want. */
        }

        try {
            final FieldValueLocalHome fieldValueLocalHome = FieldValueUtil.localHome();
            // The value is stored after conversion to database form.
            FieldValueLocal fieldValueLocal = fieldValueLocalHome
                    .create(fieldLocal, FieldValue.getDatabaseValueFromUserValue(value), valueClass,
                            displayOrder, isDefault);

            // now add the parent references
            if (parentFieldValues != null) {
                // The helper is only obtained when parent keys are given. An empty list creates no
                // relationships.
                final FieldValueRelationshipHelperLocal fvrhl = getFieldValueRelationHelper();
                for (int i = 0; i < parentFieldValues.size(); i++) {
                    // The parent key is the first argument and the new value's key is the second.
                    fvrhl.createFieldValueRelationship(
                            (FieldValueKey) parentFieldValues.get(i), fieldValueLocal.key());
                }
            }

            return getFieldValueData(fieldValueLocal);
        } catch (CreateException e) {
            // Converting these checked failures means the caller's only checked outcome is a
            // duplicate value.
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the entity beans themselves, not DOs, sorted by FieldValueDisplayOrderComparator.
     * They are copied into an ArrayList because sorting needs a mutable List. If the finder
     * throws, the result is null rather than an empty list.
     */
    public List getFieldValues(FieldLocal fieldLocal) {
        final List valueList = new ArrayList();
        try {
            final Collection valueLocals = FieldValueUtil.localHome().findByField(fieldLocal);
            for (final Iterator iterator = valueLocals.iterator(); iterator.hasNext();) {
                final FieldValueLocal valueLocal = (FieldValueLocal) iterator.next();
                valueList.add(valueLocal);
            }
            Collections.sort(valueList, new FieldValueDisplayOrderComparator());
            return valueList;
        } catch (FinderException e) {
            /* No values defined for this field. */
            return null;
        }
    }

    /**
     * Returns a list of all field values for a field.
     *
     * @param fieldKey field to get values for
     *
     * @return a list of the field values
     */
    public FieldValueList listFieldValues(FieldKey fieldKey) throws NoSuchObjectException {
        // Matches rows whose fieldId equals the key's guid and that are not deleted, ordered by
        // displayOrder. A null key fails at getGuid.
        FieldValueFields fields = new FieldValueFields();
        final Query query = FieldValueList.getBaseQuery(fields);

        query.addWhere(
                new EqualityClause(query.getFieldElement("fieldId"),
                        QueryConstants.EQUAL, fieldKey.getGuid()));
        query.addWhere(
                new EqualityClause(query.getFieldElement("deleted"),
                        QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        query.addOrderByColumn(query.getFieldElement("displayOrder"));

        return (FieldValueList) query.execute(new FieldValueList());
    }

    /**
     * Lists every non-deleted value in all fields of the folder.
     */
    public FieldValueList listAllFieldValues(FolderKey folderKey) throws NoSuchObjectException {
        FieldValueFields fields = new FieldValueFields();
        final Query query = FieldValueList.getBaseQuery(fields);

        query.addWhere(
                new EqualityClause(query.getFieldElement("folderId"),
                        QueryConstants.EQUAL, folderKey.getGuid()));
        query.addWhere(
                new EqualityClause(query.getFieldElement("deleted"),
                        QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Ordering by fieldId first keeps the values of each field together, and each field's
        // values are then ordered by displayOrder.
        query.addOrderByColumn(query.getFieldElement("fieldId"));
        query.addOrderByColumn(query.getFieldElement("displayOrder"));

        return (FieldValueList) query.execute(new FieldValueList());
    }

    /**
     * Copies the id, the value converted to user form, the value class, the default flag and the
     * display order.
     */
    public static FieldValueDO getFieldValueData(FieldValueLocal fieldValueLocal) {
        // Static and free of lookups, so code outside this bean can convert an entity it already
        // holds.
        FieldValueDO fieldValueDO = new FieldValueDO();

        fieldValueDO.setId(fieldValueLocal.key());
        fieldValueDO.setValue(
                FieldValue.getUserValueFromDatabaseValue(fieldValueLocal.getValue()));
        fieldValueDO.setValueClass(fieldValueLocal.getValueClass());
        fieldValueDO.setIsDefault(fieldValueLocal.getIsDefaultValue());
        fieldValueDO.setDisplayOrder(fieldValueLocal.getDisplayOrder());

        return fieldValueDO;
    }

    public FieldValueDO getFieldValueData(FieldValueKey fieldValueKey)
            throws NoSuchObjectException {
        FieldValueLocal fieldValueLocal = getFieldValue(fieldValueKey);
        return getFieldValueData(fieldValueLocal);
    }

    public String getFieldValueString(FieldValueKey fieldValueKey)
            throws NoSuchObjectException {
        FieldValueLocal fieldValueLocal = getFieldValue(fieldValueKey);
        return FieldValue.getUserValueFromDatabaseValue(fieldValueLocal.getValue());
    }

    public String[] getFieldValueStrings(FieldValueKey[] flexFieldValueKeys)
            throws NoSuchObjectException {
        // The result has the same length and order as the keys. The first missing key stops the
        // loop with NoSuchObjectException.
        String[] flexFieldValues = new String[flexFieldValueKeys.length];
        for (int j = 0; j < flexFieldValueKeys.length; j++) {
            flexFieldValues[j] = getFieldValueString(flexFieldValueKeys[j]);
        }
        return flexFieldValues;
    }

    /**
     * Updates the value, class and default flag from the DO. The display order comes from the
     * parameter and the DO's own order is not used. The field the value belongs to is left
     * unchanged.
     */
    public void setFieldValueData(FieldValueDO fieldValueDO, int displayOrder)
            throws VersionMismatchException, FieldValueAlreadyExistsException {
        FieldValueLocal fieldValueLocal;
        try {
            fieldValueLocal = FieldValueUtil.localHome()
                    .findByPrimaryKey(fieldValueDO.getId().getGuid());
        } catch (FinderException e) {
            // A missing id here becomes SfSystemException, not NoSuchObjectException.
            throw new SfSystemException(e);
        }

        try {
            FieldLocal fieldLocal = fieldValueLocal.getField();
            FieldValueLocal findValueLocal = FieldValueUtil.localHome().findByFieldAndValue(fieldLocal,
                    FieldValue.getDatabaseValueFromUserValue(fieldValueDO.getValue()));
            // The finder returns the value in this field whose stored form matches. Example: if
            // this value has id A and the new text already belongs to value B, B is not A, so the
            // method throws. If the text is unchanged, the finder returns A itself and the update
            // goes ahead.
            if (!findValueLocal.getId().equals(fieldValueDO.getId().getGuid())) {
                throw new FieldValueAlreadyExistsException(
                        fieldLocal.getName(), fieldValueDO.getValue());
            }
        } catch (FinderException e) {
            /* Ignore, this is what we want. */
        }

        fieldValueLocal.setValue(
                FieldValue.getDatabaseValueFromUserValue(fieldValueDO.getValue()));
        fieldValueLocal.setValueClass(fieldValueDO.getValueClass());
        fieldValueLocal.setIsDefaultValue(fieldValueDO.getIsDefault());
        fieldValueLocal.setDisplayOrder(displayOrder);
    }

    public FieldValueKey getFieldValueKey(FolderKey folderKey, String name, String value)
            throws InvalidFieldValueException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // The returned folder handle is cast to FolderLocal for the finder, so it must be a
        // FolderLocal.
        Folder folder = coreService.getFolderHandle(folderKey);
        try {
            FieldValueLocal fieldValueLocal =
                    FieldValueUtil.localHome().findByFolderAndNameAndValue(
                            (FolderLocal) folder, name,
                            FieldValue.getDatabaseValueFromUserValue(value));
            return fieldValueLocal.key();
        } catch (FinderException e) {
            // Any failed match is reported as an invalid value, using the user-form value.
            throw new InvalidFieldValueException(name, value);
        }
    }

    public FieldValueKey[] getFieldValueKeys(FolderKey folderKey, String fieldName,
            String[] fieldValueStrings)
            throws InvalidFieldValueException, NoSuchObjectException {
        // Converts the strings one by one, in order. The first one that does not match aborts the
        // whole call.
        FieldValueKey[] fieldValueKeys = new FieldValueKey[fieldValueStrings.length];
        for (int j = 0; j < fieldValueStrings.length; j++) {
            fieldValueKeys[j] = getFieldValueKey(folderKey, fieldName, fieldValueStrings[j]);
        }
        return fieldValueKeys;
    }

    public void deleteFieldValue(FieldValueKey fieldValueKey) throws NoSuchObjectException {
        // A null key is a no-op.
        if (fieldValueKey == null) {
            return;
        }

        try {
            FieldValueLocal fieldValueLocal = getFieldValue(fieldValueKey);
            // This removes the entity itself rather than setting its deleted flag. A missing key
            // throws NoSuchObjectException from getFieldValue.
            fieldValueLocal.remove();
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Utility method to retrieve a value entity bean by key.
     */
    public FieldValueLocal getFieldValue(FieldValueKey fieldValueKey)
            throws NoSuchObjectException {
        try {
            return FieldValueUtil.localHome().findByPrimaryKey(fieldValueKey.getGuid());
        } catch (FinderException e) {
            // The message includes the key's string form.
            throw new NoSuchObjectException("No field value for key: " + fieldValueKey, e);
        }
    }

    // ---------- private methods ----------

    private FieldValueRelationshipHelperLocal getFieldValueRelationHelper() {
        // Lazy creation: the first call creates the helper and later calls return the stored one.
        if (mFieldValueRelationHelperLocal != null) {
            return mFieldValueRelationHelperLocal;
        }

        try {
            mFieldValueRelationHelperLocal = FieldValueRelationshipHelperUtil.localHome().create();
            return mFieldValueRelationHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
