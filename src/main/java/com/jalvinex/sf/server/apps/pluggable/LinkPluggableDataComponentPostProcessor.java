/*
 * Fills in a link row's prefix field after a query. For each row it looks up every prefix
 * association whose prplid column matches the row's integrated-application guid, then stores their
 * link prefixes on the row as one comma-separated string.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.pluggable.PluggablePrefixAssociationComponentFields;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentRow;
import com.jalvinex.sf.server.services.pluggable.PluggablePrefixAssociationComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggablePrefixAssociationComponentRow;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

public class LinkPluggableDataComponentPostProcessor extends AbstractPostProcessor {

    @Override
    protected boolean protectedProcessRow( DataRow dataRow ) {

        LinkPluggableComponentRow row = (LinkPluggableComponentRow) dataRow;

        PluggablePrefixAssociationComponentFields fields = new PluggablePrefixAssociationComponentFields();

        // Starts from the association list's base query and narrows it below to the association
        // rows of this row's integrated application.
        Query query = PluggablePrefixAssociationComponentList.getBaseQuery( fields );

        FieldElement prplElement = query.getFieldElement( "prplid" );

        EqualityClause prplEqualClause =
                new EqualityClause( prplElement, QueryConstants.EQUAL, row.getProjIntegratedAppId().getGuid() );

        query.addWhere( prplEqualClause );

        PluggablePrefixAssociationComponentList plugPrefixAssoList = new PluggablePrefixAssociationComponentList();

        // Runs the query into the list, which is then walked in the order the list returns.
        query.execute( plugPrefixAssoList );

        ArrayList prefixArrList = new ArrayList();

        Iterator itr = plugPrefixAssoList.iterator();

        while ( itr.hasNext() ) {
            PluggablePrefixAssociationComponentRow plugPrefixAssoRow = (PluggablePrefixAssociationComponentRow) itr.next();
            prefixArrList.add( plugPrefixAssoRow.getLinkprefix() );
        }

        // For example, prefixes ABC and XYZ become "ABC,XYZ"; with no matching associations the
        // join yields an empty string, which replaces any earlier value on the row.
        String allPrefix = StringUtils.join( prefixArrList, ',' );

        row.setLinkprefix( allPrefix );

        return true;
    }

}
