/*
 * Builds and runs the one select used to read task statistic rows into a TaskStatisticList.
 * getBasicListQuery registers each column from TaskStatisticFields as a named member, selects all
 * 42 of them and orders by statDate then context. execute checks the caller's filter, adds it to a
 * fresh query from getBasicListQuery and hands a new TaskStatisticList to Query.execute. A new
 * Query is built on every call, so no query state carries over between calls.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.statistics.TaskStatisticFields;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;

/**
 * This is what handles getting stuff from the database
 */
public class TaskStatisticListQuery {

	/**
	 * The FieldElement returned by each addMember call is the handle that addSelect and
	 * addOrderByColumn take further down, which is why every one is kept in a local.
	 */
	private static Query getBasicListQuery() {
		Query query = new Query();

		// Used only to obtain the field definitions passed to addMember.
		TaskStatisticFields taskStatisticFields = new TaskStatisticFields();
		FieldElement id = query.addMember(taskStatisticFields.id(),	"id");
		FieldElement context = query.addMember(taskStatisticFields.context(), "context");
		FieldElement statDate = query.addMember(taskStatisticFields.statDate(), "statDate");
		FieldElement open = query.addMember(taskStatisticFields.open(), "open");
		FieldElement closed = query.addMember(taskStatisticFields.closed(), "closed");
		FieldElement created = query.addMember(taskStatisticFields.created(), "created");
		FieldElement edited = query.addMember(taskStatisticFields.edited(), "edited");
		// The aliases for the statusOK fields are spelled "statusOk...", with a lower-case k,
		// unlike the "statusOK..." property names in TaskStatisticRequest, so changing one
		// spelling does not carry over to the other.
		FieldElement statusOK = query.addMember(taskStatisticFields.statusOK(), "statusOk");
		FieldElement statusNotStarted = query.addMember(taskStatisticFields.statusNotStarted(), "statusNotStarted");
		FieldElement statusAlert = query.addMember(taskStatisticFields.statusAlert(), "statusAlert");
		FieldElement statusWarning = query.addMember(taskStatisticFields.statusWarning(), "statusWarning");
		FieldElement statusComplete = query.addMember(taskStatisticFields.statusComplete(), "statusComplete");
		FieldElement priorityHighest = query.addMember(taskStatisticFields.priorityHighest(), "priorityHighest");
		FieldElement priorityHigh = query.addMember(taskStatisticFields.priorityHigh(), "priorityHigh");
		FieldElement priorityMedium = query.addMember(taskStatisticFields.priorityMedium(), "priorityMedium");
		FieldElement priorityLow = query.addMember(taskStatisticFields.priorityLow(), "priorityLow");
		FieldElement priorityLowest = query.addMember(taskStatisticFields.priorityLowest(), "priorityLowest");
		// One member per status and priority pair; the order of these addMember calls differs
		// between groups, Alert running Highest to Lowest and Complete Lowest to Highest, while
		// the addSelect calls below follow a single order.
		FieldElement statusAlertPriorityHighest = query.addMember(taskStatisticFields.statusAlertPriorityHighest(), "statusAlertPriorityHighest");
		FieldElement statusAlertPriorityHigh = query.addMember(taskStatisticFields.statusAlertPriorityHigh(), "statusAlertPriorityHigh");
		FieldElement statusAlertPriorityMedium = query.addMember(taskStatisticFields.statusAlertPriorityMedium(), "statusAlertPriorityMedium");
		FieldElement statusAlertPriorityLow = query.addMember(taskStatisticFields.statusAlertPriorityLow(), "statusAlertPriorityLow");
		FieldElement statusAlertPriorityLowest = query.addMember(taskStatisticFields.statusAlertPriorityLowest(), "statusAlertPriorityLowest");
		FieldElement statusCompletePriorityLowest = query.addMember(taskStatisticFields.statusCompletePriorityLowest(), "statusCompletePriorityLowest");
		FieldElement statusCompletePriorityLow = query.addMember(taskStatisticFields.statusCompletePriorityLow(), "statusCompletePriorityLow");
		FieldElement statusCompletePriorityMedium = query.addMember(taskStatisticFields.statusCompletePriorityMedium(), "statusCompletePriorityMedium");
		FieldElement statusCompletePriorityHigh = query.addMember(taskStatisticFields.statusCompletePriorityHigh(), "statusCompletePriorityHigh");
		FieldElement statusCompletePriorityHighest = query.addMember(taskStatisticFields.statusCompletePriorityHighest(), "statusCompletePriorityHighest");
		FieldElement statusOKPriorityHighest = query.addMember(taskStatisticFields.statusOKPriorityHighest(), "statusOkPriorityHighest");
		FieldElement statusOKPriorityHigh = query.addMember(taskStatisticFields.statusOKPriorityHigh(), "statusOkPriorityHigh");
		FieldElement statusOKPriorityMedium = query.addMember(taskStatisticFields.statusOKPriorityMedium(), "statusOkPriorityMedium");
		FieldElement statusOKPriorityLow = query.addMember(taskStatisticFields.statusOKPriorityLow(), "statusOkPriorityLow");
		FieldElement statusOKPriorityLowest = query.addMember(taskStatisticFields.statusOKPriorityLowest(), "statusOkPriorityLowest");
		FieldElement statusNotStartedPriorityLowest = query.addMember(taskStatisticFields.statusNotStartedPriorityLowest(), "statusNotStartedPriorityLowest");
		FieldElement statusNotStartedPriorityLow = query.addMember(taskStatisticFields.statusNotStartedPriorityLow(), "statusNotStartedPriorityLow");
		FieldElement statusNotStartedPriorityMedium = query.addMember(taskStatisticFields.statusNotStartedPriorityMedium(), "statusNotStartedPriorityMedium");
		FieldElement statusNotStartedPriorityHigh = query.addMember(taskStatisticFields.statusNotStartedPriorityHigh(), "statusNotStartedPriorityHigh");
		FieldElement statusNotStartedPriorityHighest = query.addMember(taskStatisticFields.statusNotStartedPriorityHighest(), "statusNotStartedPriorityHighest");
		FieldElement statusWarningPriorityLowest = query.addMember(taskStatisticFields.statusWarningPriorityLowest(), "statusWarningPriorityLowest");
		FieldElement statusWarningPriorityLow = query.addMember(taskStatisticFields.statusWarningPriorityLow(), "statusWarningPriorityLow");
		FieldElement statusWarningPriorityMedium = query.addMember(taskStatisticFields.statusWarningPriorityMedium(), "statusWarningPriorityMedium");
		FieldElement statusWarningPriorityHigh = query.addMember(taskStatisticFields.statusWarningPriorityHigh(), "statusWarningPriorityHigh");
		FieldElement statusWarningPriorityHighest = query.addMember(taskStatisticFields.statusWarningPriorityHighest(), "statusWarningPriorityHighest");
		// Each of the 42 members above is selected exactly once; to appear in the select list a
		// new column needs both an addMember call and an addSelect call here.
		query.addSelect(id);
		query.addSelect(context);
		query.addSelect(statDate);
		query.addSelect(open);
		query.addSelect(closed);
		query.addSelect(created);
		query.addSelect(edited);
		query.addSelect(statusOK);
		query.addSelect(statusNotStarted);
		query.addSelect(statusAlert);
		query.addSelect(statusWarning);
		query.addSelect(statusComplete);
		query.addSelect(priorityHighest);
		query.addSelect(priorityHigh);
		query.addSelect(priorityMedium);
		query.addSelect(priorityLow);
		query.addSelect(priorityLowest);
		// From here each status group is selected Lowest, Low, Medium, High, Highest, whatever
		// order its members were added in.
		query.addSelect(statusAlertPriorityLowest);
		query.addSelect(statusAlertPriorityLow);
		query.addSelect(statusAlertPriorityMedium);
		query.addSelect(statusAlertPriorityHigh);
		query.addSelect(statusAlertPriorityHighest);
		query.addSelect(statusCompletePriorityLowest);
		query.addSelect(statusCompletePriorityLow);
		query.addSelect(statusCompletePriorityMedium);
		query.addSelect(statusCompletePriorityHigh);
		query.addSelect(statusCompletePriorityHighest);
		query.addSelect(statusOKPriorityLowest);
		query.addSelect(statusOKPriorityLow);
		query.addSelect(statusOKPriorityMedium);
		query.addSelect(statusOKPriorityHigh);
		query.addSelect(statusOKPriorityHighest);
		query.addSelect(statusNotStartedPriorityLowest);
		query.addSelect(statusNotStartedPriorityLow);
		query.addSelect(statusNotStartedPriorityMedium);
		query.addSelect(statusNotStartedPriorityHigh);
		query.addSelect(statusNotStartedPriorityHighest);
		query.addSelect(statusWarningPriorityLowest);
		query.addSelect(statusWarningPriorityLow);
		query.addSelect(statusWarningPriorityMedium);
		query.addSelect(statusWarningPriorityHigh);
		query.addSelect(statusWarningPriorityHighest);

		// Rows sort by statDate first and by context only among rows with the same statDate; two
		// rows dated the same day, for example, come out in context order.
		query.addOrderByColumn(statDate);
		query.addOrderByColumn(context);
		return query;
	}

	/**
	 * Rejects a null filter and a FilterCombiner holding zero filters with QueryException; any
	 * other Filter, or a combiner with at least one entry, goes through. QueryException is thrown
	 * without a throws clause, so it is unchecked and reaches the caller as is.
	 */
	public static TaskStatisticList execute(Filter filters) {
		if (filters==null || (filters instanceof FilterCombiner && ((FilterCombiner)filters).size()==0)) {
			throw new QueryException("trying to execute with no filters");
		}
		Query query = getBasicListQuery();
		try {
			// Search-syntax errors become a QueryException so callers see one exception type; only
			// a message is passed, not the original exception.
			query.addFilter(filters);
		} catch (SearchQuerySyntaxException e){
			throw new QueryException("got a search query exception adding filters to a query that doesn't take search filters");
		}
		// The result of Query.execute is cast back to TaskStatisticList, the type of the fresh
		// list handed in.
		return (TaskStatisticList)query.execute(new TaskStatisticList());
	}

}
// End of TaskStatisticListQuery
