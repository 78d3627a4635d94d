/*
 * Completes each arranged artifact row after the query has run, using data loaded once in the
 * constructor. The constructor reads the tracker's flex field definitions. It then queries which
 * of the tracker's fields display as multiselect or user fields, and preloads their values for
 * every artifact in the tracker. protectedProcessRow copies text, dropdown and date flex values
 * off the row through reflective getters. It then adds the preloaded multiselect and user values
 * found under the row's guid and stores three ValueMaps back on the row. Per-row work only reads
 * these in-memory maps, so values loaded at construction are what every row sees.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.UserValueDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedRow;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

public class ArtifactDetailListArrangedPostProcessor extends AbstractPostProcessor {
	/**
	 * Created lazily by getTrackerHelper and reused after the first call.
	 */
	private TrackerHelperLocal mTrackerHelperLocal;
	/**
	 * Flex field name mapped to its FieldDO, filled once in the constructor and only read
	 * afterwards.
	 */
	private Map mFlexFields;
	/**
	 * Replaced in the constructor; per the casts below, keyed by artifact guid, then by field
	 * name, giving a List of values.
	 */
	private Map mMultiSelectValues = new HashMap();
	private Map mMultiSelectUsers = new HashMap();

	/**
	 * Each element is an Object[] of {field name, display type string}, in the order of the two
	 * addSelect calls below.
	 */
	private List mMultiSelectFields;

	public ArtifactDetailListArrangedPostProcessor(TrackerKey trackerKey) {
		try {
			mFlexFields = getTrackerHelper().getFlexFieldMap(trackerKey);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
		// find the tracker's multiselect and user fields
		Query multiselectFields = new Query();
		FieldFields fields = new FieldFields();
		// Restricts the field query to fields whose folder id equals the tracker's guid.
		FieldElement folderElement = multiselectFields.addMember(fields.folder().id(), "fieldFolderId");
		FieldElement displayTypeElement = multiselectFields.addMember(fields.displayTypeValue(), "displayType");
		FieldElement nameElement = multiselectFields.addMember(fields.name(), "fieldName");
		multiselectFields.addWhere(new EqualityClause(folderElement, QueryConstants.EQUAL, trackerKey.getGuid()));
		// OR-ed so a field qualifies when its display type is either multiselect or user; all
		// other types are excluded.
		WhereElement[] displayTypeEquals = new WhereElement[]{
			new EqualityClause(displayTypeElement, QueryConstants.EQUAL, FieldDisplayType.MULTISELECT.getValue()),
			new EqualityClause(displayTypeElement, QueryConstants.EQUAL, FieldDisplayType.USER.getValue())};
		multiselectFields.addWhere(new OrCombiner(displayTypeEquals));
		// Selection order fixes cols[0] as the name and cols[1] as the display type in
		// protectedProcessRow.
		multiselectFields.addSelect(nameElement);
		multiselectFields.addSelect(displayTypeElement);
		mMultiSelectFields = multiselectFields.selectMultiple(null);

		// Both lookups cover only this tracker, so rows from other trackers find no entry and get
		// empty arrays.
		mMultiSelectValues = ArtifactDetailListPostProcessor.populateMultiselectValues(new String[]{trackerKey.getGuid()});
		mMultiSelectUsers = ArtifactDetailListPostProcessor.populateMultiselectUsers(new String[]{trackerKey.getGuid()});
	}

	@Override
	public boolean protectedProcessRow(DataRow row) {
		ArtifactDetailArrangedRow artifactDetailRow = (ArtifactDetailArrangedRow) row;
		// Either map may be null when the artifact has no stored values; the loops below treat
		// that as empty.
		Map multiSelectValue = (Map) mMultiSelectValues.get(artifactDetailRow.getId().getGuid());
		Map multiSelectList = (Map) mMultiSelectUsers.get(artifactDetailRow.getId().getGuid());
		ValueMap valueMap = new ValueMap();
		ValueMap user = new ValueMap();
		ValueMap multiselect = new ValueMap();

		Iterator iterator = mFlexFields.keySet().iterator();
		while (iterator.hasNext()) {
			String fieldName = (String) iterator.next();
			FieldDO fieldDO = (FieldDO) mFlexFields.get(fieldName);
			// Builds the getter name from the field's member name, e.g. member "dueDate" gives
			// "getDueDate".
			String methodName = "get" + upperCaseFirst(fieldDO.getMemberName());

			try {
				Method getter = artifactDetailRow.getClass().getMethod(methodName, (Class[]) null);
				Object value = getter.invoke(artifactDetailRow, (Object[]) null);
				// Only text, dropdown and date fields are copied here; other display types are
				// skipped. The casts assume the getter returns a String or Date, and a
				// ClassCastException is not caught below.
				if (FieldDisplayType.TEXT.equals(fieldDO.getFieldDisplayType())
						|| FieldDisplayType.DROPDOWN.equals(fieldDO.getFieldDisplayType())) {
					valueMap.putValue(fieldName, (String) value);
				} else if (FieldDisplayType.DATE.equals(fieldDO.getFieldDisplayType())) {
					valueMap.putDate(fieldName, (Date) value);
				}
			} catch (NoSuchMethodException e) {
				// Every reflection failure is rethrown as the unchecked SfSystemException, which
				// aborts processing of the row.
				throw new SfSystemException(e);
			} catch (SecurityException e) {
				throw new SfSystemException(e);
			} catch (IllegalAccessException e) {
				throw new SfSystemException(e);
			} catch (IllegalArgumentException e) {
				throw new SfSystemException(e);
			} catch (InvocationTargetException e) {
				throw new SfSystemException(e);
			}
		}

		Iterator multiSelectFieldsIterator = mMultiSelectFields.iterator();
		while (multiSelectFieldsIterator.hasNext()) {
			Object[] cols = (Object[])multiSelectFieldsIterator.next();
			String fieldName = (String) cols[0];
			String fieldDisplayType = (String)cols[1];
			// Compares against the stored display type strings, since cols[1] comes straight from
			// the query result.
			if (fieldDisplayType.equals(FieldDisplayType.MULTISELECT.getValue())) {
				String[] value;
				// Falls back to an empty array when the artifact or the field has no values, so
				// each multiselect field still gets a key on the row.
				if (multiSelectValue == null) {
					value = new String[0];
				} else {
					List multiSelectField = (List) multiSelectValue.get(fieldName);
					if (multiSelectField == null) {
						value = new String[0];
					} else {
						value = (String[]) multiSelectField.toArray(new String[0]);
					}
				}

				// The same array is stored both in the dedicated multiselect map and in the
				// combined flex field map.
				multiselect.putValues(fieldName, value);
				valueMap.putValues(fieldName, value);
			} else if (fieldDisplayType.equals(FieldDisplayType.USER.getValue())) {
				UserValueDO[] userValueDO;
				if (multiSelectList == null) {
					userValueDO = new UserValueDO[0];
				} else {
					List multiSelectField = (List) multiSelectList.get(fieldName);
					if (multiSelectField == null) {
						userValueDO = new UserValueDO[0];
					} else {
						userValueDO = (UserValueDO[]) multiSelectField.toArray(new UserValueDO[0]);
					}
				}

				user.putUserValueDOs(fieldName, userValueDO);
				// User fields follow the same pattern: empty UserValueDO array when absent, stored
				// in both the user map and the combined map.
				valueMap.putUserValueDOs(fieldName, userValueDO);
			}
		}
		artifactDetailRow.setMultiselect(multiselect);
		artifactDetailRow.setUser(user);
		artifactDetailRow.setFlexFields(valueMap);

		return true;
	}

	/**
	 * Capitalizes only the first character, e.g. "priority" becomes "Priority"; an empty string
	 * makes substring(0, 1) throw.
	 */
	private String upperCaseFirst(String toCapitalize) {
		return toCapitalize.substring(0, 1).toUpperCase() + toCapitalize.substring(1);
	}

	/**
	 * Returns the cached local helper or creates it through its local home, wrapping
	 * CreateException as SfSystemException.
	 */
	private TrackerHelperLocal getTrackerHelper() {
		if (mTrackerHelperLocal != null) {
			return mTrackerHelperLocal;
		}
		try {
			mTrackerHelperLocal = TrackerHelperUtil.localHome().create();
			return mTrackerHelperLocal;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}
}
