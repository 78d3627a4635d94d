/*
 * Keeps the workflow transitions of a field named status in step with its values, reacting to
 * field events in the object.field category. notifyEvent reads the original and updated field
 * data, chooses a branch by operation name, and calls private helpers that all use the
 * mFieldService field it assigns first. Creating the field or adding values adds a value-to-any
 * transition for role id *1. Deleting the field or removing values deletes the transitions that
 * start from those values.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventCategoryFilter;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FieldEvent;
import com.jalvinex.sf.server.services.event.IllegalEventCategoryException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.TransitionConstants;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.services.field.TransitionRow;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TransitionListener implements EventListener
{
    /**
     * Assigned on each status event before any helper runs; a helper called before that would hit
     * a null reference.
     */
    FieldService mFieldService;

	@Override
	public void notifyEvent(Event event) throws SfApplicationException
	{
		FieldEvent fevent = (FieldEvent) event;

        FieldDO originalFieldDO = (FieldDO) fevent.getOriginalDO();
        FieldDO updatedFieldDO = (FieldDO) fevent.getUpdateDO();

        // First, only care about the status field
        String lowerFieldName = originalFieldDO.getName();
        // The match is exact and case-sensitive, so a field named Status is ignored; other fields
        // return before the service is fetched.
        if (!"status".equals(lowerFieldName)) {
            return;
        }

        mFieldService = ServiceUtil.getFieldService();

        if ("update".equals(fevent.getEventOperation())) {
            Set oldFieldValues = fieldValueArray2Set(originalFieldDO.getFieldValues());
            Set newFieldValues = fieldValueArray2Set(updatedFieldDO.getFieldValues());

            // The copies keep the original sets intact, since each removeAll below subtracts the
            // unmodified other set. Example: old {A, B} and new {B, C} give addValues {C} and
            // removeValues {A}.
            Set removeValues = new HashSet(oldFieldValues);
            Set addValues = new HashSet(newFieldValues);

            // addValues = newFieldValues - oldFieldValues
            // removeValues = oldFieldValues - newFieldValues
            removeValues.removeAll(newFieldValues);
            addValues.removeAll(oldFieldValues);

            for (Iterator i = addValues.iterator(); i.hasNext(); ) {
                FieldValueKey toValue = (FieldValueKey)i.next();
                
                initializeDefaultTransition(originalFieldDO, toValue);
            }
            for (Iterator i = removeValues.iterator(); i.hasNext(); ) {
                FieldValueKey toValue = (FieldValueKey)i.next();

                // Only transitions whose from value is the removed value are deleted; transitions
                // that lead to it are left alone.
                deleteTransitions((FieldKey) originalFieldDO.getId(), toValue);
            }

        } else if ("create".equals(fevent.getEventOperation())) {
            // Add all field values to the status workflow, and then add
            // NEW --> * default transition
            FieldValueDO [] fieldValueDOs = originalFieldDO.getFieldValues();
            for (int i = 0; i < fieldValueDOs.length; i++) {
                FieldValueDO fieldValueDO = fieldValueDOs[i];

                initializeDefaultTransition(originalFieldDO, (FieldValueKey) fieldValueDO.getId());
            }
            try {
                // A duplicate is swallowed, so a repeated create event leaves the existing
                // transition in place; other exceptions propagate.
                mFieldService.createTransition(
                    (FieldKey) originalFieldDO.getId(),
                    TransitionConstants.WILDCARD_VALUE_NEW,
                    TransitionConstants.WILDCARD_VALUE_ANY,
                    new String [] { "*1" },
                    null);
            } catch (FieldValueAlreadyExistsException e) {
                // Ignore, tried to create duplicate one
            }

        } else if ("delete".equals(fevent.getEventOperation())) {
            FieldValueDO [] fieldValueDOs = originalFieldDO.getFieldValues();
            for (int i = 0; i < fieldValueDOs.length; i++) {
                FieldValueDO fieldValueDO = fieldValueDOs[i];

                deleteTransitions((FieldKey) originalFieldDO.getId(), (FieldValueKey) fieldValueDO.getId());
            }
            // NEW is a from value of its own, so the per-value loop never reaches its transitions
            // and they are deleted separately.
            deleteTransitions((FieldKey) originalFieldDO.getId(), TransitionConstants.WILDCARD_VALUE_NEW);
        }
	}

    /**
     * Creates the default transition from the given value to any value.
     */
    private void initializeDefaultTransition(FieldDO originalFieldDO, FieldValueKey toValue)
        throws RoleNotFoundException, NoSuchObjectException
    {
        // The duplicate error is dropped and the call returns normally, so repeating this for a
        // value that already has its default transition does not fail.
        try {
            mFieldService.createTransition(
                (FieldKey) originalFieldDO.getId(),
                toValue,
                TransitionConstants.WILDCARD_VALUE_ANY,
                new String [] { "*1" },
                null);
        } catch (FieldValueAlreadyExistsException e) {
            // Ignore, tried to create duplicate one
        }
    }

    private void deleteTransitions(FieldKey fieldKey, FieldValueKey fromValue) throws NoSuchObjectException {
        // Each row yields a to value, and the transition is deleted by the full field, from and to
        // triple; an empty list deletes nothing.
        TransitionList transitions = mFieldService.listTransitions(fieldKey, fromValue);

        for (Iterator j = transitions.iterator(); j.hasNext(); ) {
            TransitionRow transitionRow = (TransitionRow) j.next();
            FieldValueKey toValue = new FieldValueKey(transitionRow.getToValue());

            mFieldService.deleteTransition(fieldKey, fromValue, toValue);
        }
    }

    private Set fieldValueArray2Set(FieldValueDO [] array) {
        // Collects the value ids, so the set arithmetic above compares values by id.
        Set set = new HashSet();

        for (int i = 0; i < array.length; i++) {
            FieldValueDO valueDO = array[i];

            set.add(valueDO.getId());
        }
        return set;
    }

    public EventFilter getEventFilter() {
		return new FieldValueEventFilter();
	}

	class FieldValueEventFilter extends EventCategoryFilter
	{
		public FieldValueEventFilter()
		{
			try {
				// An IllegalEventCategoryException becomes an unchecked SfSystemException, so
				// building the filter fails outright.
				passEventCategory("object.field");
			} catch (IllegalEventCategoryException e) {
				throw new SfSystemException(e);
			}
		}
	}
}
