/*
 * Fetches the stored folder preferences of one user for one folder. executeQuery binds the folder
 * guid and username to a freshly built query and runs it into a FolderPreferenceList.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.FolderPreferenceFields;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceList;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.HashMap;
import java.util.Map;

/**
 *  Lists folder perferences by user
 */
public class ListFolderPreferencesQuery {

  /**
   * Bind variable names; executeQuery must put its parameters under these same keys, or the where
   * clauses will not find their values.
   */
  private static final String FOLDER_ID = "folder_id";
  private static final String USER_NAME = "user_name";

  /**
   * Only static methods are offered, so no instance is ever created.
   */
  private ListFolderPreferencesQuery() {
  }

  /**
   * List folder preferences by user name
   * @return Query query
   */
  private static Query getQuery() {
    // A new Query is built on every call, so nothing is shared between executions.
    Query query = new Query();
    FolderPreferenceFields folderPrefFields = new FolderPreferenceFields();
    // Each member gets an alias; the FolderPreferenceList filled in executeQuery receives these
    // eight selected columns.
    FieldElement id = query.addMember(folderPrefFields.id(), "id");
    FieldElement folderKey = query.addMember(folderPrefFields.folderId().id(), "folderKey");
    FieldElement userName = query.addMember(folderPrefFields.userId().username(), "userName");
    FieldElement name = query.addMember(folderPrefFields.name(), "name");
    FieldElement visibleColumns = query.addMember(folderPrefFields.visibleColumns(), "visibleColumns");
    FieldElement defaultPreference = query.addMember(folderPrefFields.defaultPreference(), "defaultPreference");
    FieldElement sortColumns = query.addMember(folderPrefFields.sortColumns(), "sortColumns");
    FieldElement sortOrders = query.addMember(folderPrefFields.sortOrders(), "sortOrders");


    query.addSelect(id);
    query.addSelect(folderKey);
    query.addSelect(userName);
    query.addSelect(name);
    query.addSelect(visibleColumns);
    query.addSelect(defaultPreference);
    query.addSelect(sortColumns);
    query.addSelect(sortOrders);
    // Both clauses must match, so only preferences of this folder saved by this username are
    // returned.
    query.addWhere(new EqualityClause(folderKey, QueryConstants.EQUAL, new BindVariable(FOLDER_ID)));
    query.addWhere(new EqualityClause(userName, QueryConstants.EQUAL, new BindVariable(USER_NAME)));

    return query;
  }

  /**
   * Executes query
   * @param username name of user to list preferences for
   * @param folderKey folder to list preferences for
   * @return list of folder preference records
   */
  public static FolderPreferenceList executeQuery(FolderKey folderKey, String username) {
    Map<String, String> paramMap = new HashMap<String, String>();
    paramMap.put(FOLDER_ID, folderKey.getGuid());
    paramMap.put(USER_NAME, username);
    // The cast holds because execute is handed the FolderPreferenceList it fills.
    return (FolderPreferenceList) getQuery().execute(new FolderPreferenceList(), paramMap);
  }
}
