package com.jalvinex.sf.server.services.blackduck;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.blackduck.BlackduckProjectFields;

import java.util.Calendar;
import java.util.List;

public class BlackduckJobUtil {

    /**
     * dayOfWeek uses Calendar numbering, 1 = Sunday through 7 = Saturday; any other value throws
     * SfSystemException. runTime is minutes after midnight, as returned by getRunTime, and must
     * match the stored value exactly.
     */
    public static List getBlackduckProjectListForAnalysis(int dayOfWeek, int runTime) {
        BlackduckProjectFields fields = new BlackduckProjectFields();
        String dayFieldPath;
        Query query = new Query("Blackduck Scheduled Job List");
        switch (dayOfWeek) {
            case 1:
                dayFieldPath = fields.runSunday();
                break;
            case 2:
                dayFieldPath = fields.runMonday();
                break;
            case 3:
                dayFieldPath = fields.runTuesday();
                break;
            case 4:
                dayFieldPath = fields.runWednesday();
                break;
            case 5:
                dayFieldPath = fields.runThursday();
                break;
            case 6:
                dayFieldPath = fields.runFriday();
                break;
            case 7:
                dayFieldPath = fields.runSaturday();
                break;
            default:
                throw new SfSystemException("Found unexpected day of week value: " + dayOfWeek);

        }
        // add the member variables to be returned
        FieldElement bdProjectIdField = query.addMember(fields.id(), "bd_project_id");
        // add the member for day i.e if we are running on monday then run_monday fields
        FieldElement dayField = query.addMember(dayFieldPath, "day_to_run");
        FieldElement runTimeField = query.addMember(fields.runTime(), "runTime");

        // Adding the clause i.e where run_monday is true
        query.addWhere(new EqualityClause(dayField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        // Adding the clause i.e where run_time is the same as internal current time
        query.addWhere(new EqualityClause(runTimeField, QueryConstants.EQUAL, Integer.toString(runTime)));
        // Only the project id is selected; the day and run-time members exist just to be filtered
        // on.
        query.addSelect(bdProjectIdField);
        // Executing the query
        List bdProjectIdList = query.selectSingle(null);
        return bdProjectIdList;
    }

    /**
     * Minutes after midnight, rounded down to the analysis interval. At 14:37 the offset is 37 %
     * 15 = 7, giving 14 * 60 + 30 = 870. Calendar.HOUR_OF_DAY keeps the range at 0 to 1425.
     */
    public static int getRunTime(Calendar cal) {
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        // Reset the minutes to be in the same range as scheduling i.e 0,15,30,45
        int minuteOffset = minutes % BlackduckConstants.ANALYSIS_JOB_INTERVAL;
        if (minuteOffset != 0) {
            minutes = minutes - minuteOffset;
        }
        return (hourOfDay * 60) + minutes;
    }
}
