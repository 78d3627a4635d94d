/*
 * Adds to each exported artifact row a map from every multiselect field of the row's folder to
 * that artifact's selected values. Rows arrive one at a time through protectedProcessRow. The
 * first row seen from a folder runs two queries: one for the folder's multiselect field names, and
 * one for every multiselect value of every artifact in that folder. Both results are cached in the
 * two map fields, so later rows from the same folder read only from the caches and each folder is
 * queried once per processor instance.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactMultiselectFields;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A post processor that handles all of the one time queries needed to grab all the multiselect
 * fields for all the artifacts.
 */
public class ArtifactExportListPostProcessor extends AbstractPostProcessor
{
    /**
     * Artifact guid to a map of field name to the list of selected value strings, in display
     * order. It is filled for a whole folder at once by doMultiSelectFieldsQuery.
     */
    private Map mMultiSelectValues = new HashMap();
    /**
     * Folder guid to the set of multiselect field names of that folder. A key being present, even
     * with an empty set, marks the folder as already queried.
     */
    private Map mFolderFieldsMap = new HashMap();

    /**
     * Loads the multiselect values of all artifacts in the given tracker into mMultiSelectValues
     * with a single query, instead of one query per artifact.
     */
    private void doMultiSelectFieldsQuery( final FolderKey trackerId )
    {
        Query multiselectQuery = new Query();
        ItemFields itemFields = new ItemFields();
        ArtifactMultiselectFields multiselectFields = new ArtifactMultiselectFields();
        FieldValueFields fieldValueFields = new FieldValueFields();
        FieldFields multiselectFieldFields = fieldValueFields.field();

        FieldElement itemIdField = multiselectQuery.addMember( itemFields.id(), "itemId" );
        FieldElement itemFolderIdField = multiselectQuery.addMember( itemFields.folder().id(), "itemFolderId" );
        FieldElement multiselectArtifactIdField = multiselectQuery.addMember( multiselectFields.artifactId(), "multiselectArtifactId" );
        FieldElement multiselectValueType = multiselectQuery.addMember( multiselectFields.valueType(), "multiselectValueType" );
        FieldElement multiselectValueIdField = multiselectQuery.addMember( multiselectFields.valueId(), "multiselectValueId" );
        FieldElement fieldValueIdField = multiselectQuery.addMember( fieldValueFields.id(), "fieldValueId" );
        FieldElement fieldValueValueField = multiselectQuery.addMember( fieldValueFields.value(), "fieldValueValue" );
        FieldElement multiSelectFieldIdField = multiselectQuery.addMember( multiselectFieldFields.name(), "multiselectFieldId" );
        FieldElement fieldValueDisplayOrderField = multiselectQuery.addMember( fieldValueFields.displayOrder(), "multiselectDisplayOrder" );

        // Keeps only multiselect entries whose value is a field value and limits items to this
        // tracker. It also joins each item to its multiselect entries and each entry to its field
        // value.
        multiselectQuery.addWhere( new EqualityClause( multiselectValueType, QueryConstants.EQUAL, "field_value" ) );
        multiselectQuery.addWhere( new EqualityClause( itemFolderIdField, QueryConstants.EQUAL, trackerId.getGuid() ) );
        multiselectQuery.addWhere( new EqualityClause( itemIdField, QueryConstants.EQUAL, multiselectArtifactIdField ) );
        multiselectQuery.addWhere( new EqualityClause( multiselectValueIdField, QueryConstants.EQUAL, fieldValueIdField ) );

        // The select order fixes the row layout read below: index 0 is the item key, 1 the field
        // name and 2 the value text.
        multiselectQuery.addSelect( itemIdField );
        multiselectQuery.addSelect( multiSelectFieldIdField );
        multiselectQuery.addSelect( fieldValueValueField );

        // Ordering by display order keeps each field's value list in display order.
        multiselectQuery.addOrderByColumn( fieldValueDisplayOrderField );

        List result = multiselectQuery.selectMultiple( null );
        Iterator iterator = result.iterator();

        while( iterator.hasNext() )
        {
            Object[] multiselectValues = (Object[]) iterator.next();

            // Keyed by guid, the same key protectedProcessRow uses for its lookup.
            String artifactId = ( (ArtifactKey) multiselectValues[ 0 ] ).getGuid();
            String fieldId = (String) multiselectValues[ 1 ];
            String fieldValue = (String) multiselectValues[ 2 ];
            // The nested map and list are created on first use. For example, two result rows for
            // artifact A and field F with values x then y give A -> {F -> [x, y]}.
            Map valuesMap = (Map) mMultiSelectValues.get( artifactId );
            if( valuesMap == null )
            {
                valuesMap = new HashMap();
                mMultiSelectValues.put( artifactId, valuesMap );
            }
            List values = (List) valuesMap.get( fieldId );
            if( values == null )
            {
                values = new ArrayList();
                valuesMap.put( fieldId, values );
            }
            values.add( fieldValue );
        }
    }

    /**
     * Records the names of the folder's fields whose display type is multiselect; the set passed
     * to selectSingle collects those names.
     */
    private void doFolderFieldsQuery( final FolderKey folderId )
    {
        Query fieldsQuery = new Query();
        FieldFields fieldFields = new FieldFields();

        FieldElement fieldFolderIdField = fieldsQuery.addMember( fieldFields.folder().id(), "fieldFolderId" );
        FieldElement fieldDisplayTypeField = fieldsQuery.addMember( fieldFields.displayTypeValue(), "displayType" );
        FieldElement fieldIdField = fieldsQuery.addMember( fieldFields.name(), "fieldId" );

        fieldsQuery.addWhere( new EqualityClause( fieldFolderIdField, QueryConstants.EQUAL, folderId.getGuid() ) );
        fieldsQuery.addWhere( new EqualityClause( fieldDisplayTypeField, QueryConstants.EQUAL, FieldDisplayType.MULTISELECT.getValue() ) );

        fieldsQuery.addSelect( fieldIdField );

        Set multiSelectFields = new HashSet();
        fieldsQuery.selectSingle( multiSelectFields, null );
        // Stored even when the set is empty, so a folder with no multiselect fields is still
        // marked as queried and is not queried again.
        mFolderFieldsMap.put( folderId.getGuid(), multiSelectFields );
    }

    /**
     * The post processing. Adds a map of the artifact's multiselect field values to the row, querying
     * the multiselect fields and values of the row's folder the first time that folder is seen.
     */
    @Override
    public boolean protectedProcessRow( final DataRow dataRow )
    {
        GenericDataRow genericDataRow = (GenericDataRow) dataRow;
        ArtifactKey artifactId = (ArtifactKey) genericDataRow.get( 0 );
        FolderKey folderId = (FolderKey) genericDataRow.get( 1 );
        ValueMap resultingMap = new ValueMap();
        // Only the first row from a folder gets here. The field set stored by doFolderFieldsQuery
        // is what later containsKey checks find, and the values query caches every artifact of the
        // folder, so neither query repeats for it.
        if( !mFolderFieldsMap.containsKey( folderId.getGuid() ) )
        {
            doFolderFieldsQuery( folderId );
            doMultiSelectFieldsQuery( folderId );
        }
        Set multiSelectFields = (Set) mFolderFieldsMap.get( folderId.getGuid() );
        Map valuesMap = (Map) mMultiSelectValues.get( artifactId.getGuid() );

        Iterator iterator = multiSelectFields.iterator();
        while( iterator.hasNext() )
        {
            String fieldId = (String) iterator.next();
            String[] valueArray;
            // An artifact with no multiselect values at all, or none for this field, still gets
            // the field with an empty array. This way every multiselect field of the folder
            // appears in the resulting map.
            if( valuesMap == null )
            {
                valueArray = new String[ 0 ];
            }
            else
            {
                List values = (List) valuesMap.get( fieldId );
                if( values == null )
                {
                    valueArray = new String[ 0 ];
                }
                else
                {
                    valueArray = (String[]) values.toArray( new String[ 0 ] );
                }
            }
            resultingMap.putValues( fieldId, valueArray );
        }
        // The value map is added after the row's existing columns, of which index 0 holds the
        // artifact key and index 1 the folder key.
        genericDataRow.add( resultingMap );
        return true;
    }
}
