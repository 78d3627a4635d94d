/*
 * Builds the search query that exports one release. generateQuery selects the release id and the
 * extension folder's title and description, plus maturity value and status. It also selects the
 * creator's and last modifier's full names and usernames, and the parent folder and project paths.
 * It registers the folder's deleted flag and limits rows to one id that is bound later by name.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.frs.ReleaseFields;

/**
 * ReleaseExportQuery is responsible for exporting all release data for a given item ID.
 */
public class ReleaseExportQuery extends AbstractSearchExportQuery {
  private static final Logger smLogger = Logger.getLogger(ReleaseExportQuery.class);

  /**
   * {@inheritDoc}
   */
  protected void generateQuery() {
    try {
      ReleaseFields release = new ReleaseFields();

      // The id element is kept in a variable because it is both the first selected column and the
      // left side of the where clause below.
      FieldElement id = addMember(release.id());

      addSelect(id);
      addSelect(addMember(release.extensionFolder().title()));
      addSelect(addMember(release.extensionFolder().description()));
      addSelect(addMember(release.maturity().value()));
      addSelect(addMember(release.status()));
      addSelect(addMember(release.extensionFolder().createdBy().fullName()));
      addSelect(addMember(release.extensionFolder().createdBy().username()));
      addSelect(addMember(release.extensionFolder().lastModifiedBy().fullName()));
      addSelect(addMember(release.extensionFolder().lastModifiedBy().username()));
      addSelect(addMember(release.extensionFolder().parentFolder().path()));
      addSelect(addMember(release.extensionFolder().project().path()));

      addDeleted(release.extensionFolder().deleted());

      // A value for the bind variable named id must be supplied when the query runs; rows are
      // limited to the release whose id equals it.
      addWhere(new EqualityClause(id, QueryConstants.EQUAL, new BindVariable("id")));
    }
    catch (QueryException e) {
      // Query building failures are logged and rethrown unchecked, since generateQuery declares no
      // checked exceptions.
      smLogger.fatal("Failed initializing ReleaseExportQuery", e);
      throw new SfSystemException(e);
    }
  }
}
