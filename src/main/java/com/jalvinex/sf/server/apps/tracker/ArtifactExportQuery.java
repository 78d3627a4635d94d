/*
 * Builds the query that fetches one artifact's export row, chosen through the bind variable id,
 * and runs it with a post-processor that adds a trailing multiselect column name. generateQuery
 * registers each field with addMember and then calls addSelect, so the order of addSelect calls
 * fixes the column order. That order is core fields, creator and modifier names, assignee, folder
 * and project paths, thirty flex value ids, then thirty text fields. The flex aliases given in
 * addFlexFields are repeated in the set passed to setFlexValueColumns, and the two lists must stay
 * the same.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.relationships.ArtifactAssignmentRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.core.DataList;

import java.util.HashSet;
import java.util.Map;

/**
 * Retrieve the list of artifacts for export.
 */
public class ArtifactExportQuery extends AbstractSearchExportQuery {

    /**
     * Any QueryException raised while adding members, selects or the where clause is wrapped in
     * SfSystemException. This method declares no checked exceptions, so that wrapper must be
     * unchecked, and a bad field path fails while the query is being built rather than later.
     */
    @Override
    protected void generateQuery() {
        try {
            ArtifactFields artifact = new ArtifactFields();
            // The assignment relationship's name chooses which related user supplies the
            // assigned-to full name and username selected below.
            Relationship assignedRelationship = ArtifactAssignmentRelationship.getRelationship();

            // The first eight members are kept in locals so that they can be selected in the fixed
            // order listed below, and artifactId is also reused in the where clause. The remaining
            // core members are selected inline.
            FieldElement artifactId = addMember(artifact.id());
            FieldElement folderId = addMember(artifact.extensionItem().folder().id());
            FieldElement title = addMember(artifact.extensionItem().title());
            FieldElement group = addMember(artifact.group().value());
            FieldElement category = addMember(artifact.category().value());
            FieldElement customer = addMember(artifact.customer().value());
            FieldElement status = addMember(artifact.status().value());
            FieldElement description = addMember(artifact.description());

            // id, folderId, title, group, category, customer, status, description
            addSelect(artifactId);
            addSelect(folderId);
            addSelect(title);
            addSelect(group);
            addSelect(category);
            addSelect(customer);
            addSelect(status);
            addSelect(description);

            // other fields
            addSelect(addMember(artifact.extensionItem().createdBy().fullName()));
            addSelect(addMember(artifact.extensionItem().createdBy().username()));
            addSelect(addMember(artifact.extensionItem().folder().title()));
            addSelect(addMember(artifact.extensionItem().lastModifiedBy().fullName()));
            addSelect(addMember(artifact.extensionItem().lastModifiedBy().username()));
            addSelect(addMember(artifact.relationshipUser(assignedRelationship.getName()).fullName()));
            addSelect(addMember(artifact.relationshipUser(assignedRelationship.getName()).username()));
            addSelect(addMember(artifact.extensionItem().folder().path()));
            addSelect(addMember(artifact.extensionItem().folder().project().path()));
            // The deleted field is passed to addDeleted rather than addSelect, and the base class
            // decides how it affects the query.
            addDeleted(artifact.extensionItem().deleted());

            // flex fields
            addFlexFields(artifact);

            // text fields
            addTextFields(artifact);

            // filter by item id
            addWhere(new EqualityClause(artifactId, QueryConstants.EQUAL, new BindVariable("id")));

            // finalize query
            HashSet<String> flexValueColumns = new HashSet<String>();
            // Each string here must match an alias passed to addMember in addFlexFields exactly,
            // character for character. If an alias is renamed in one place and not the other, the
            // link between them is lost.
            flexValueColumns.add("fieldValue0");
            flexValueColumns.add("fieldValue1");
            flexValueColumns.add("fieldValue2");
            flexValueColumns.add("fieldValue3");
            flexValueColumns.add("fieldValue4");
            flexValueColumns.add("fieldValue5");
            flexValueColumns.add("fieldValue6");
            flexValueColumns.add("fieldValue7");
            flexValueColumns.add("fieldValue8");
            flexValueColumns.add("fieldValue9");
            flexValueColumns.add("fieldValu10");
            flexValueColumns.add("fieldValue11");
            flexValueColumns.add("fieldValue12");
            flexValueColumns.add("fieldValue13");
            flexValueColumns.add("fieldValue14");
            flexValueColumns.add("fieldValue15");
            flexValueColumns.add("fieldValue16");
            flexValueColumns.add("fieldValue17");
            flexValueColumns.add("fieldValue18");
            flexValueColumns.add("fieldValue19");
            flexValueColumns.add("fieldValue20");
            flexValueColumns.add("fieldValue21");
            flexValueColumns.add("fieldValue22");
            flexValueColumns.add("fieldValue23");
            flexValueColumns.add("fieldValue24");
            flexValueColumns.add("fieldValue25");
            flexValueColumns.add("fieldValue26");
            flexValueColumns.add("fieldValue27");
            flexValueColumns.add("fieldValue28");
            flexValueColumns.add("fieldValue29");
            // A HashSet keeps no order, so the flex columns are identified by alias and not by
            // their position in the select list.
            getQuery().setFlexValueColumns(flexValueColumns);
        }
        catch (QueryException e) {
            throw new SfSystemException("Failed initializing ArtifactExportQuery", e);
        }
    }

    /**
     * Appends the thirty text columns, text0 through text29, after the flex columns. All thirty
     * members are registered before any of them is selected, and the order of the select calls
     * fixes their column positions.
     */
    private void addTextFields(ArtifactFields artifact) {
        FieldElement text0 = addMember(artifact.text0());
        FieldElement text1 = addMember(artifact.text1());
        FieldElement text2 = addMember(artifact.text2());
        FieldElement text3 = addMember(artifact.text3());
        FieldElement text4 = addMember(artifact.text4());
        FieldElement text5 = addMember(artifact.text5());
        FieldElement text6 = addMember(artifact.text6());
        FieldElement text7 = addMember(artifact.text7());
        FieldElement text8 = addMember(artifact.text8());
        FieldElement text9 = addMember(artifact.text9());
        FieldElement text10 = addMember(artifact.text10());
        FieldElement text11 = addMember(artifact.text11());
        FieldElement text12 = addMember(artifact.text12());
        FieldElement text13 = addMember(artifact.text13());
        FieldElement text14 = addMember(artifact.text14());
        FieldElement text15 = addMember(artifact.text15());
        FieldElement text16 = addMember(artifact.text16());
        FieldElement text17 = addMember(artifact.text17());
        FieldElement text18 = addMember(artifact.text18());
        FieldElement text19 = addMember(artifact.text19());
        FieldElement text20 = addMember(artifact.text20());
        FieldElement text21 = addMember(artifact.text21());
        FieldElement text22 = addMember(artifact.text22());
        FieldElement text23 = addMember(artifact.text23());
        FieldElement text24 = addMember(artifact.text24());
        FieldElement text25 = addMember(artifact.text25());
        FieldElement text26 = addMember(artifact.text26());
        FieldElement text27 = addMember(artifact.text27());
        FieldElement text28 = addMember(artifact.text28());
        FieldElement text29 = addMember(artifact.text29());

        // Output follows the selection order: text0 comes right after the column aliased
        // fieldValue29, and text29 is the last selected column. execute later appends the
        // multiselect name after it.
        addSelect(text0);
        addSelect(text1);
        addSelect(text2);
        addSelect(text3);
        addSelect(text4);
        addSelect(text5);
        addSelect(text6);
        addSelect(text7);
        addSelect(text8);
        addSelect(text9);
        addSelect(text10);
        addSelect(text11);
        addSelect(text12);
        addSelect(text13);
        addSelect(text14);
        addSelect(text15);
        addSelect(text16);
        addSelect(text17);
        addSelect(text18);
        addSelect(text19);
        addSelect(text20);
        addSelect(text21);
        addSelect(text22);
        addSelect(text23);
        addSelect(text24);
        addSelect(text25);
        addSelect(text26);
        addSelect(text27);
        addSelect(text28);
        addSelect(text29);
    }

    /**
     * Selects the id of each of the artifact's thirty flex field values, not a display value,
     * under an explicit alias so that the set built in generateQuery can refer to it. Each call
     * uses the two-argument addMember, unlike the text fields, which use the one-argument form.
     */
    private void addFlexFields(ArtifactFields artifact) {
        FieldElement fv0Val = addMember(artifact.fv0().id(), "fieldValue0");
        FieldElement fv1Val = addMember(artifact.fv1().id(), "fieldValue1");
        FieldElement fv2Val = addMember(artifact.fv2().id(), "fieldValue2");
        FieldElement fv3Val = addMember(artifact.fv3().id(), "fieldValue3");
        FieldElement fv4Val = addMember(artifact.fv4().id(), "fieldValue4");
        FieldElement fv5Val = addMember(artifact.fv5().id(), "fieldValue5");
        FieldElement fv6Val = addMember(artifact.fv6().id(), "fieldValue6");
        FieldElement fv7Val = addMember(artifact.fv7().id(), "fieldValue7");
        FieldElement fv8Val = addMember(artifact.fv8().id(), "fieldValue8");
        FieldElement fv9Val = addMember(artifact.fv9().id(), "fieldValue9");
        FieldElement fv10Val = addMember(artifact.fv10().id(), "fieldValu10");
        FieldElement fv11Val = addMember(artifact.fv11().id(), "fieldValue11");
        FieldElement fv12Val = addMember(artifact.fv12().id(), "fieldValue12");
        FieldElement fv13Val = addMember(artifact.fv13().id(), "fieldValue13");
        FieldElement fv14Val = addMember(artifact.fv14().id(), "fieldValue14");
        FieldElement fv15Val = addMember(artifact.fv15().id(), "fieldValue15");
        FieldElement fv16Val = addMember(artifact.fv16().id(), "fieldValue16");
        FieldElement fv17Val = addMember(artifact.fv17().id(), "fieldValue17");
        FieldElement fv18Val = addMember(artifact.fv18().id(), "fieldValue18");
        FieldElement fv19Val = addMember(artifact.fv19().id(), "fieldValue19");
        FieldElement fv20Val = addMember(artifact.fv20().id(), "fieldValue20");
        FieldElement fv21Val = addMember(artifact.fv21().id(), "fieldValue21");
        FieldElement fv22Val = addMember(artifact.fv22().id(), "fieldValue22");
        FieldElement fv23Val = addMember(artifact.fv23().id(), "fieldValue23");
        FieldElement fv24Val = addMember(artifact.fv24().id(), "fieldValue24");
        FieldElement fv25Val = addMember(artifact.fv25().id(), "fieldValue25");
        FieldElement fv26Val = addMember(artifact.fv26().id(), "fieldValue26");
        FieldElement fv27Val = addMember(artifact.fv27().id(), "fieldValue27");
        FieldElement fv28Val = addMember(artifact.fv28().id(), "fieldValue28");
        FieldElement fv29Val = addMember(artifact.fv29().id(), "fieldValue29");

        // The ids are selected in slot order, so fv0's column comes before fv29's and all thirty
        // come before the text columns.
        addSelect(fv0Val);
        addSelect(fv1Val);
        addSelect(fv2Val);
        addSelect(fv3Val);
        addSelect(fv4Val);
        addSelect(fv5Val);
        addSelect(fv6Val);
        addSelect(fv7Val);
        addSelect(fv8Val);
        addSelect(fv9Val);
        addSelect(fv10Val);
        addSelect(fv11Val);
        addSelect(fv12Val);
        addSelect(fv13Val);
        addSelect(fv14Val);
        addSelect(fv15Val);
        addSelect(fv16Val);
        addSelect(fv17Val);
        addSelect(fv18Val);
        addSelect(fv19Val);
        addSelect(fv20Val);
        addSelect(fv21Val);
        addSelect(fv22Val);
        addSelect(fv23Val);
        addSelect(fv24Val);
        addSelect(fv25Val);
        addSelect(fv26Val);
        addSelect(fv27Val);
        addSelect(fv28Val);
        addSelect(fv29Val);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataList execute(Map options) {
        // The post-processor list is cleared before this call's ArtifactExportListPostProcessor is
        // added, so repeated execute calls on the same query do not pile up processors.
        getQuery().clearPostProcessor();
        ArtifactExportListPostProcessor processor = new ArtifactExportListPostProcessor();
        getQuery().addPostProcessor(processor);
        // super.execute runs the query with the processor attached. After it returns, only the
        // array of column names is replaced here.
        DataList dataList = super.execute(options);
        String[] columnNames = dataList.getColumnNames();
        // The new array is one slot longer: for example, names [id, folderId, title] become a
        // four-slot array.
        String[] updatedColumnNames = new String[columnNames.length + 1];
        int i = 0;
        for (; i < columnNames.length; i++) {
            updatedColumnNames[i] = columnNames[i];
        }
        // After the loop, i equals columnNames.length, so multiselect goes into the one extra
        // slot. With no source columns, the result is just [multiselect].
        updatedColumnNames[i] = "multiselect";
        dataList.setColumnNames(updatedColumnNames);
        return dataList;
    }
}
