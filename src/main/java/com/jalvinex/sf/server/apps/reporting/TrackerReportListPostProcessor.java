/*
 * Attaches each artifact report row's multiselect field values and multiselect user values, which
 * are loaded once for the given folders. The constructor fetches both lookups up front, keyed by
 * artifact GUID and then by field name. protectedProcessRow then copies the matching lists into
 * fresh ValueMap objects and sets them on the row.
 */
package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.server.apps.tracker.ArtifactDetailListPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.field.UserValueDO;
import com.jalvinex.sf.server.services.reporting.ArtifactReportRow;
import com.jalvinex.sf.server.types.ValueMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrackerReportListPostProcessor extends AbstractPostProcessor {
	private Map mMultiSelectValues = new HashMap();
	private Map mMultiSelectUsers = new HashMap();

	public TrackerReportListPostProcessor(String[] folderIds) {
		mMultiSelectValues = ArtifactDetailListPostProcessor.populateMultiselectValues(folderIds);
		mMultiSelectUsers = ArtifactDetailListPostProcessor.populateMultiselectUsers(folderIds);
	}
	
	public boolean protectedProcessRow(DataRow dataRow) {
		ArtifactReportRow reportRow =(ArtifactReportRow) dataRow;
		
		Map valuesMap = (Map) mMultiSelectValues.get(reportRow.getId().getGuid());
		ValueMap resultingMap = new ValueMap();
		// A row with no entry in the lookup still gets an empty ValueMap, so the multiselect and
		// user holders are set on every row processed.
		if(valuesMap != null) {
			for (Iterator iterator = valuesMap.keySet().iterator(); iterator.hasNext();) {
				String fieldName = (String) iterator.next();
				List fieldValues = (List) valuesMap.get(fieldName);
				// toArray with a String[0] template needs every list element to be a String; any
				// other element type raises ArrayStoreException.
				String[] valueArray = (String[]) fieldValues.toArray(new String[0]);
				resultingMap.putValues(fieldName, valueArray);
			}			
		}
		reportRow.setMultiselect(resultingMap);
		
		Map userValuesMap = (Map) mMultiSelectUsers.get(reportRow.getId().getGuid());
		ValueMap userResultingMap = new ValueMap();
		if(userValuesMap != null) {
			for (Iterator iterator = userValuesMap.keySet().iterator(); iterator.hasNext();) {
				String fieldName = (String) iterator.next();
				List fieldValues = (List) userValuesMap.get(fieldName);
				UserValueDO[] valueArray = (UserValueDO[]) fieldValues.toArray(new UserValueDO[0]);
				userResultingMap.putUserValueDOs(fieldName, valueArray);
			}			
		}
		reportRow.setUser(userResultingMap);
	    return true;
	}
}
