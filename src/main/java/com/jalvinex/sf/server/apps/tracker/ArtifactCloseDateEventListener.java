/*
 * Reacts to edits of the tracker "status" field by setting or clearing artifact close dates. The
 * nested filter passes only field events on a field named "status". notifyEvent then compares the
 * value class of each field value before and after the edit. Values whose class changed to "Open"
 * have their artifacts' close date cleared, and every other change sets it to a single shared
 * timestamp, both through TrackerService.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FieldEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FieldValueKey;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state, so one instance can serve any number of events.
 */
public class ArtifactCloseDateEventListener implements EventListener {

    /**
     * For each FieldValue in the modified Field, detect which status
     * flags have changed.  Notify the TrackerService accordingly so that
     * Artifact closedates can be updated.
     */
    public void notifyEvent(Event _event) {

        // parse the event
        FieldEvent event = (FieldEvent) _event;

        // Both casts assume the filter below has already admitted only field events.
        FieldDO originalField = (FieldDO)event.getOriginalDO();
        FieldDO updatedField = (FieldDO)event.getUpdateDO();

        // Each map goes from a field value's key to its value class, one map for before the edit
        // and one for after.
        Map<FieldValueKey,String> originalFieldValuesMetaStatus = new HashMap<FieldValueKey,String>();
        Map<FieldValueKey,String> updatedFieldValuesMetaStatus = new HashMap<FieldValueKey,String>();
        Set<FieldValueKey> toMarkAsClosed = new HashSet<FieldValueKey>();
        Set<FieldValueKey> toUnmarkAsClosed = new HashSet<FieldValueKey>();

        // parse the relevant bits from the DO
        for (FieldValueDO fieldValue : originalField.getFieldValues()) {
            originalFieldValuesMetaStatus.put((FieldValueKey) fieldValue.getId(), fieldValue.getValueClass());
        }

        for (FieldValueDO fieldValue : updatedField.getFieldValues()) {
            updatedFieldValuesMetaStatus.put((FieldValueKey) fieldValue.getId(), fieldValue.getValueClass());
        }

        // find which fieldvalues have changed meta status.  Note we ignore insertions and deletions.
        Iterator it = updatedFieldValuesMetaStatus.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<FieldValueKey,String> pairs = (Map.Entry<FieldValueKey,String>)it.next();
            // Example: original {A:"Open", B:"Done"}, updated {A:"Done", B:"Done", C:"Open"}. A
            // changed, so it is marked closed; B is unchanged and skipped; C is absent from the
            // original and is ignored, as is any deleted key.
            if (originalFieldValuesMetaStatus.containsKey(pairs.getKey())
                    && (!pairs.getValue().equals(originalFieldValuesMetaStatus.get(pairs.getKey()))))  {
                // Only the exact string "Open" reopens; every other new class counts as closed.
                // The two sets never share a key.
                if ("Open".equals(pairs.getValue())) {
                    toUnmarkAsClosed.add(pairs.getKey());
                } else {
                    toMarkAsClosed.add(pairs.getKey());
                }
            }
        }

        // delegate out the work
        TrackerService trackerService = ServiceUtil.getTrackerService();
        // Artifacts closed in one edit therefore share the same close date.
        Date now = new Date(); // the same time is used for all updates
        try {
            // Closing runs before reopening; since the sets are disjoint, the order does not
            // affect the result.
            for (FieldValueKey fieldKey : toMarkAsClosed) {
                trackerService.setCloseDateToArtifactsByStatus(fieldKey,now);
            }

            for (FieldValueKey fieldKey : toUnmarkAsClosed) {
                trackerService.setCloseDateToArtifactsByStatus(fieldKey,null);
            }
        } catch (VersionMismatchException e) {
            // notifyEvent declares no checked exceptions, so each failure is rethrown wrapped in
            // SfSystemException with the cause kept. Earlier iterations that already succeeded are
            // not rolled back here.
            throw new SfSystemException(e.getMessage(), e);
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e.getMessage(), e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e.getMessage(),e);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e.getMessage(),e);
        }

    }

    /**
     * Filters for FieldEvents to the 'status' field only.
     */
    public static class ArtifactCloseDateEventFilter implements EventFilter {
        /**
         * Filters for FieldEvents to the 'status' field only.
         */
        public boolean filterPass(Event event) throws EventFilterException {
            // Defaults to rejecting the event, so any category other than "object.field" is
            // filtered out.
            boolean result = false;
            if (event.eventInCategory("object.field")) {
                FieldEvent fieldEvent = (FieldEvent)event;
                FieldDO originalfieldDO = (FieldDO)fieldEvent.getOriginalDO();
                // Tests the name from the original field, so a rename in this same edit does not
                // change the outcome.
                result = "status".equals(originalfieldDO.getName());
            }
            return result;
        }
    }
}
