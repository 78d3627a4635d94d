/*
 * Produces path strings for the count columns of task statistic rows, each built by handing the
 * column name to the inherited append. Besides the id, context, date and the created, edited, open
 * and closed columns, it names a column for each priority, one for each status, and one for each
 * pairing of the five statuses with the five priorities. Every getter returns a String, so no path
 * here leads into a nested builder, and each call only builds a new string from the prefix.
 */
package com.jalvinex.sf.server.fields.statistics;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Statistics.TaskStatistic"; nested builders extend this prefix.
 */
public class TaskStatisticFields extends AbstractFields {
    /**
     * Takes the prefix from a caller, so these columns can be reached below another builder's path
     * as well as from the fixed root.
     */
    public TaskStatisticFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TaskStatisticFields() {
        super("Statistics.TaskStatistic");
    }

    public String closed() {
        return append("closed");
    }

    public String context() {
        return append("context");
    }

    public String created() {
        return append("created");
    }

    public String edited() {
        return append("edited");
    }

    public String id() {
        return append("id");
    }

    public String open() {
        return append("open");
    }

    /**
     * The five priority getters run in alphabetical order (High, Highest, Low, Lowest, Medium)
     * rather than by rank. The status groups below keep the same order, so a new priority belongs
     * at its sorted place in every group.
     */
    public String priorityHigh() {
        return append("priorityHigh");
    }

    public String priorityHighest() {
        return append("priorityHighest");
    }

    public String priorityLow() {
        return append("priorityLow");
    }

    public String priorityLowest() {
        return append("priorityLowest");
    }

    public String priorityMedium() {
        return append("priorityMedium");
    }

    public String statDate() {
        return append("statDate");
    }

    /**
     * Each status has a getter for its total, followed by five getters for that status at each
     * priority. The column name is the status name with the priority name joined on, so
     * "statusAlert" plus "PriorityHigh" gives "statusAlertPriorityHigh".
     */
    public String statusAlert() {
        return append("statusAlert");
    }

    public String statusAlertPriorityHigh() {
        return append("statusAlertPriorityHigh");
    }

    public String statusAlertPriorityHighest() {
        return append("statusAlertPriorityHighest");
    }

    public String statusAlertPriorityLow() {
        return append("statusAlertPriorityLow");
    }

    public String statusAlertPriorityLowest() {
        return append("statusAlertPriorityLowest");
    }

    public String statusAlertPriorityMedium() {
        return append("statusAlertPriorityMedium");
    }

    public String statusComplete() {
        return append("statusComplete");
    }

    public String statusCompletePriorityHigh() {
        return append("statusCompletePriorityHigh");
    }

    public String statusCompletePriorityHighest() {
        return append("statusCompletePriorityHighest");
    }

    public String statusCompletePriorityLow() {
        return append("statusCompletePriorityLow");
    }

    public String statusCompletePriorityLowest() {
        return append("statusCompletePriorityLowest");
    }

    public String statusCompletePriorityMedium() {
        return append("statusCompletePriorityMedium");
    }

    public String statusNotStarted() {
        return append("statusNotStarted");
    }

    public String statusNotStartedPriorityHigh() {
        return append("statusNotStartedPriorityHigh");
    }

    public String statusNotStartedPriorityHighest() {
        return append("statusNotStartedPriorityHighest");
    }

    public String statusNotStartedPriorityLow() {
        return append("statusNotStartedPriorityLow");
    }

    public String statusNotStartedPriorityLowest() {
        return append("statusNotStartedPriorityLowest");
    }

    public String statusNotStartedPriorityMedium() {
        return append("statusNotStartedPriorityMedium");
    }

    /**
     * The OK group keeps OK in capitals inside every name, as in "statusOKPriorityLow", so its
     * names break the pattern of the other statuses; a caller that builds these names by pattern
     * must keep that spelling.
     */
    public String statusOK() {
        return append("statusOK");
    }

    public String statusOKPriorityHigh() {
        return append("statusOKPriorityHigh");
    }

    public String statusOKPriorityHighest() {
        return append("statusOKPriorityHighest");
    }

    public String statusOKPriorityLow() {
        return append("statusOKPriorityLow");
    }

    public String statusOKPriorityLowest() {
        return append("statusOKPriorityLowest");
    }

    public String statusOKPriorityMedium() {
        return append("statusOKPriorityMedium");
    }

    public String statusWarning() {
        return append("statusWarning");
    }

    public String statusWarningPriorityHigh() {
        return append("statusWarningPriorityHigh");
    }

    public String statusWarningPriorityHighest() {
        return append("statusWarningPriorityHighest");
    }

    public String statusWarningPriorityLow() {
        return append("statusWarningPriorityLow");
    }

    public String statusWarningPriorityLowest() {
        return append("statusWarningPriorityLowest");
    }

    public String statusWarningPriorityMedium() {
        return append("statusWarningPriorityMedium");
    }
}
