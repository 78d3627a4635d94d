package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.reporting.ArtifactReportListFilter;

/**
 * The filters of ArtifactDetailList. The detail list has the columns of the artifact report list
 * (base columns, releases, planning folder, flex fields) under the same names, so its filters are
 * those of ArtifactReportListFilter (ID, TITLE, SUBMITTED_DATE, ..., and the whole-object search
 * filters ARTIFACT, COMMENT and ATTACHMENT).
 */
public class ArtifactDetailListFilter extends ArtifactReportListFilter {
}
