/*
 * Session bean that creates, reads and deletes links between parent and child field values, and
 * rebuilds a field's links to match a wanted hierarchy. Each read uses a finder on the
 * FieldValueRelationship local home. Each entity found becomes a FieldValueRelationshipDO whose
 * parent and child are loaded by guid through FieldValueHelper. That helper is created lazily and
 * kept in an instance field. Finder failures surface as NoSuchObjectException, and create or
 * remove failures as the unchecked SfSystemException. listValidParentFields works over field rows
 * instead of relationship entities.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueRelationshipDO;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FieldValueRelationshipKey;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Session bean providing access to field value relationships.
 *
 */
public abstract class FieldValueRelationshipHelperBean implements javax.ejb.SessionBean {
    /**
     * Created on first use by getFieldValueHelper and reused for the life of this bean instance.
     */
    private FieldValueHelperLocal mFieldValueHelperLocal;

    /**
     * The entity is created before its values are read back through FieldValueHelper, so a guid
     * with no field value throws NoSuchObjectException after the link already exists.
     */
    public FieldValueRelationshipDO createFieldValueRelationship(FieldValueKey p_parentField,
                                                                 FieldValueKey p_childField)
        throws NoSuchObjectException {
        try {
            FieldValueRelationshipLocalHome fieldValueRelationshipLocalHome = com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipUtil
                        .localHome();
            FieldValueRelationshipLocal fieldValueRelationshipLocal = fieldValueRelationshipLocalHome
                        .create(p_parentField, p_childField);
            return getFieldValueRelationshipData(fieldValueRelationshipLocal);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Fills the id from the entity key. It then wraps each stored guid in a FieldValueKey and
     * loads parent and child through FieldValueHelper, one lookup per side.
     */
    private FieldValueRelationshipDO getFieldValueRelationshipData(FieldValueRelationshipLocal
                                                                   p_fieldValueRelationshipLocal)
        throws NoSuchObjectException {

        FieldValueRelationshipDO fieldValueRelationshipDO = new FieldValueRelationshipDO();
        fieldValueRelationshipDO.setId(p_fieldValueRelationshipLocal.key());
        fieldValueRelationshipDO.setParent(getFieldValueHelper()
            .getFieldValueData(new FieldValueKey(p_fieldValueRelationshipLocal.getParentFieldValue())));
        fieldValueRelationshipDO.setChild(getFieldValueHelper()
            .getFieldValueData(new FieldValueKey(p_fieldValueRelationshipLocal.getChildFieldValue())));
        return fieldValueRelationshipDO;
    }

    /**
     * Converts entities in iteration order. Empty input gives an empty list, and one value that
     * cannot be resolved aborts the whole conversion with NoSuchObjectException.
     */
    private Collection getFieldValueRelationshipsData(Collection p_fieldValueRelationshipLocals) throws NoSuchObjectException {
        List result = new ArrayList();
        Iterator it = p_fieldValueRelationshipLocals.iterator();
        while (it.hasNext()) {
            FieldValueRelationshipLocal fieldValueRelationshipLocal = (FieldValueRelationshipLocal) it.next();
            result.add(getFieldValueRelationshipData(fieldValueRelationshipLocal));
        }
        return result;
    }

    /**
     * Get the FieldValueRelationship corresponding to the key given.
     *
     * @param p_key
     *                  The key to use when looking up the FieldValueRelationship.
     * @return FieldValueRelationship
     * @throws NoSuchObjectException
     *          If the FieldValueRelationship corresponding to the key cannot be located.
     */
    public FieldValueRelationshipDO getFieldValueRelationshipData(FieldValueRelationshipKey p_key)
        throws NoSuchObjectException {
        FieldValueRelationshipLocal fieldValueRelationshipLocal = getFieldValueRelationship(p_key);
        return getFieldValueRelationshipData(fieldValueRelationshipLocal);
    }

    /**
     * Finds by the key's guid; a FinderException, including no match, becomes
     * NoSuchObjectException naming the key.
     */
    public FieldValueRelationshipLocal getFieldValueRelationship(FieldValueRelationshipKey p_key)
        throws NoSuchObjectException {
        try {
            return com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipUtil.localHome()
                .findByPrimaryKey(p_key.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException("No field value relationship for key: " + p_key, e);
        }
    }

    /**
     * The collection finder returns an empty collection when nothing matches, so the catch covers
     * finder errors rather than an empty result.
     */
    public Collection getByParentValue(FieldValueKey p_key) throws NoSuchObjectException {
        try {
            return getFieldValueRelationshipsData(com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipUtil.localHome().findByParentValue(p_key.getGuid()));
        } catch (FinderException e) {
            throw new NoSuchObjectException("No field value relationship for key: " + p_key, e);
        }
    }

    public Collection getByChildValue(FieldValueKey p_key) throws NoSuchObjectException {
        try {
            return getFieldValueRelationshipsData(com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipUtil.localHome().findByChildValue(p_key.getGuid()));
        } catch (FinderException e) {
            throw new NoSuchObjectException("No field value relationship for key: " + p_key, e);
        }
    }

    /**
     * Passes the guid of a whole field, not a single value, to findByChildField;
     * updateFieldValueMapping uses this to see every current link of the field.
     */
    public Collection getAllFieldRelationshipsByChild(FieldKey p_key) throws NoSuchObjectException {
        try {
            return getFieldValueRelationshipsData(com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipUtil.localHome().findByChildField(p_key.getGuid()));
        } catch (FinderException e) {
            throw new NoSuchObjectException("No field value relationship for key: " + p_key, e);
        }
    }

    public Collection getAllFieldRelationshipsByParent(FieldKey p_key) throws NoSuchObjectException {
        try {
            return getFieldValueRelationshipsData(com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipUtil.localHome().findByParentField(p_key.getGuid()));
        } catch (FinderException e) {
            throw new NoSuchObjectException("No field value relationship for key: " + p_key, e);
        }
    }

     /**
     * Lists the fields that can be used as parent fields: enabled, not deleted "dropdown" fields
     * of the folder, checked against the parent fields referenced by the folder's other fields.
     *
     * @param folder Parent folder of the fields
     * @return All the valid parent fields.
     * @throws NoSuchObjectException
     */
    public FieldList listValidParentFields(FolderKey folder) throws NoSuchObjectException {
        // Outer query over field rows: fields of the folder that are not disabled or deleted, have
        // the dropdown display type and pass a null clause on memberName. Only id and name are
        // selected into the FieldList.
        FieldFields fields = new FieldFields();
        Query query = new Query();

        // Each addMember registers a column under an alias for use in where and select clauses.
        // The disabled, deleted, type and memberName members are used only for filtering.
        FieldElement fieldIdEl = query.addMember(fields.id(), "id");
        FieldElement fieldFolderIdEl = query.addMember(fields.folder().id(), "folderId");
        FieldElement fieldNameEl = query.addMember(fields.name(), "name");
        FieldElement fieldDisabledEl = query.addMember(fields.isDisabled(), "isDisabled");
        FieldElement fieldDeletedEl = query.addMember(fields.deleted(), "deleted");

        FieldElement fieldTypeEl = query.addMember(fields.displayTypeValue(), "displayType");
        FieldElement fieldMemberNameEl = query.addMember(fields.memberName(), "memberName");


        query.addWhere(new EqualityClause(fieldFolderIdEl, QueryConstants.EQUAL, folder.getGuid()));
        // Boolean columns are compared with QueryConstants.BOOLEAN_FALSE rather than a Java
        // boolean.
        query.addWhere(new EqualityClause(fieldDisabledEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(fieldDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(fieldTypeEl, QueryConstants.EQUAL, FieldDisplayType.DROPDOWN.getValue()));
        query.addWhere(new NullClause(fieldMemberNameEl, 1));

        query.addSelect(fieldIdEl);
        query.addSelect(fieldNameEl);

        // Parent field ids referenced by the enabled, not deleted fields of the folder
        Query subQuery = new Query();
        // The subquery reads the same field columns under the table alias ff, with aliases ending
        // in 2 so they stay apart from the outer query's members.
        FieldElement field2FolderIdEl = subQuery.addMember(fields.folder().id(), "folderId2", "ff", true);
        FieldElement field2ParentIdEl = subQuery.addMember(fields.parentField().id(), "parentFieldId2", "ff", true);
        FieldElement field2DisabledEl = subQuery.addMember(fields.isDisabled(), "isDisabled2", "ff", true);
        FieldElement field2DeletedEl = subQuery.addMember(fields.deleted(), "deleted2", "ff", true);

        subQuery.addWhere(new EqualityClause(field2FolderIdEl, QueryConstants.EQUAL, folder.getGuid()));
        subQuery.addWhere(new EqualityClause(field2DisabledEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        subQuery.addWhere(new EqualityClause(field2DeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        subQuery.addWhere(new NullClause(field2ParentIdEl, 1));

        // Selects only the parent field id, which is what the outer InClause compares field ids
        // against.
        subQuery.addSelect(field2ParentIdEl);


        // Ties the two queries together: each outer field id is tested against the parent ids the
        // subquery produces.
        query.addWhere(new InClause(fieldIdEl, subQuery, true));

        return (FieldList) query.execute(new FieldList());
    }


     /**
     * Delete the relationship between the fields.
     * @param fieldValueRelationshipKey
     */
    public void deleteFieldValueRelationship(FieldValueRelationshipKey fieldValueRelationshipKey) throws NoSuchObjectException {
        // A null key is ignored instead of being treated as missing.
        if (fieldValueRelationshipKey == null) {
            return;
        }

        try {
            // A failed lookup propagates as NoSuchObjectException; only a failed removal is
            // wrapped in SfSystemException.
            FieldValueRelationshipLocal fieldValueRelationshipLocal = getFieldValueRelationship(fieldValueRelationshipKey);
            fieldValueRelationshipLocal.remove();
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
        
    }


    /**
     * Updates the relationships of the field's values to match the given hierarchy.
     *
     * @param fieldDO Interested field.
     * @param fieldValueHierarchyHelper Hierarchical structure of the wanted relationships.
     * @throws NoSuchObjectException
     */
    public void updateFieldValueMapping(FieldDO fieldDO, FieldValueHierarchyHelper fieldValueHierarchyHelper) throws NoSuchObjectException {
        // Codes (child value plus parent guid) of existing links that still match the hierarchy,
        // compared by string equality.
        Set<String> existentRelationshipsToRemain = new TreeSet();
        Collection<FieldValueRelationshipDO> existingRelationships = getAllFieldRelationshipsByChild(fieldDO.key());
        // Maps each value string of the field to its data object, so child values named in the
        // hierarchy can be turned into keys. If two values share a string, the later one wins.
        Map<String, FieldValueDO> valuesMap = new HashMap();
        for (FieldValueDO fieldValue : fieldDO.getFieldValues()) {
            valuesMap.put(fieldValue.getValue(), fieldValue);
        }


        // First pass: keep the links the hierarchy still contains and delete the rest. For
        // example, an existing link from parent guid g1 to child Red stays and records Red-g1 if
        // the hierarchy lists Red under g1; otherwise it is removed.
        for (FieldValueRelationshipDO fieldValueRelationshipDO : existingRelationships) {
            if (fieldValueHierarchyHelper.containsRelationship(fieldValueRelationshipDO.getChild().getValue(), fieldValueRelationshipDO.getParent().key())) {
                existentRelationshipsToRemain.add(getRelationshipCode(fieldValueRelationshipDO.getChild().getValue(), fieldValueRelationshipDO.getParent().key()));
            } else {
                deleteFieldValueRelationship(fieldValueRelationshipDO.key());
            }
        }


        // Second pass: create each wanted link whose code was not kept, so kept links are not
        // created twice. Continuing the example, a wanted Blue under g1 gives Blue-g1, which is
        // not in the set, so a link from g1 to Blue's key is created.
        for (Map.Entry<FieldValueKey, List<String>> entry : fieldValueHierarchyHelper.allRelationships()) {
            for (String childValue : entry.getValue()) {
               if (!existentRelationshipsToRemain.contains(getRelationshipCode(childValue, entry.getKey()))) {
                   // The parent key comes straight from the hierarchy, while the child key is
                   // looked up by value text in valuesMap.
                   createFieldValueRelationship(entry.getKey(), valuesMap.get(childValue).key());
               }
            }
        }
    }

    /**
     * Both passes must build codes in this same form to match. For example, child Red with parent
     * guid g1 gives Red-g1.
     */
    private String getRelationshipCode(String childValue, FieldValueKey parentKey) {
        return childValue + "-" + parentKey.getGuid();
    }

    /**
     * Creates the FieldValueHelper session once and caches it. A CreateException becomes
     * SfSystemException, and localHome already reports JNDI failures as SfSystemException.
     */
    private FieldValueHelperLocal getFieldValueHelper(){
        if (mFieldValueHelperLocal != null) {
            return mFieldValueHelperLocal;
        }
        try {
            mFieldValueHelperLocal = com.jalvinex.sf.server.apps.sfmain.field.FieldValueHelperUtil.localHome().create();
            return mFieldValueHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

}
