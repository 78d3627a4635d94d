/*
 * Fills each SearchOrFilterDetailRow with the criteria saved for that search. The constructor runs
 * one query over SearchOrFilterField rows, limited by scope, type and, for private searches, the
 * creating user. It groups the results by record guid and criterion name into
 * mFieldCriteriaValues. protectedProcessRow then looks up each row's id in that map and sets the
 * result on the row as a ValueMap, so construction must finish before any row is processed.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.search.SearchOrFilterFieldFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchOrFilterDetailListPostProcessor extends AbstractPostProcessor
{
	/**
	 * Maps a SearchOrFilter guid to its criterion names, and each name to its saved values; it
	 * stays an empty map when the query returns nothing.
	 */
	private Map<String, Map<String, List<Serializable>>> mFieldCriteriaValues = new HashMap<String, Map<String, List<Serializable>>>();
	/**
	 * Only names in this set keep their Boolean value in populateValues; a Boolean stored under
	 * any other name becomes an empty string.
	 */
	private static final Set<String> BOOLEAN_CRITERIA = new HashSet<String>();

	static
	{
		BOOLEAN_CRITERIA.add("inAttachments");
		BOOLEAN_CRITERIA.add("inComments");
		BOOLEAN_CRITERIA.add("inAllTextFields");
		BOOLEAN_CRITERIA.add("inDescription");
		BOOLEAN_CRITERIA.add("inTitle");
		BOOLEAN_CRITERIA.add("planningFolderRecursion");
	}

	public SearchOrFilterDetailListPostProcessor(UserKey userId, FolderKey trackerId, ProjectPath projectPath,
		String searchOrFilterType, boolean isCurrentLevelOnly)
	{
		// Only public_search and search are accepted; filter and every other type throw before any
		// query runs.
		if (!("public_search".equals(searchOrFilterType) || "search".equals(searchOrFilterType)))
		{
			throw new SfSystemException("search or filter type unsupported for this operation");
		}

		//load SearchOrFilterField rows, grouped by SearchOrFilter
		Query searchOrFilterFieldQuery = new Query();
		SearchOrFilterFieldFields searchOrFilterFieldFields = new SearchOrFilterFieldFields();
		FieldElement SearchOrFilterFolderId =
				searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.searchOrFilterId().folderId(), "folderId");
		FieldElement SearchOrFilterId =
				searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.searchOrFilterId().id(), "id");
		FieldElement name = searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.name(), "name");
		FieldElement stringValue = searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.stringValue(), "stringValue");
		FieldElement dateValue = searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.dateValue(), "dateValue");
		FieldElement booleanValue = searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.booleanValue(), "booleanValue");
		// Despite its name, this element is the owning record's type column, and
		// filterInTrackerByUser is the creator's user id; a search-type query also restricts that
		// id to userId.
		FieldElement filterInTracker =
				searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.searchOrFilterId().type(), "type");
		FieldElement filterInTrackerByUser =
				searchOrFilterFieldQuery.addMember(searchOrFilterFieldFields.searchOrFilterId().userId().id(), "createdByUserId");

		// Current-level scope compares the criterion's folder id with trackerId. Otherwise a join
		// to Folder keeps records from any non-deleted folder whose project path equals
		// projectPath.
		if (isCurrentLevelOnly)
		{
			//field's tracker id = tracker scope
			searchOrFilterFieldQuery.addWhere(new EqualityClause(SearchOrFilterFolderId, QueryConstants.EQUAL, trackerId.getGuid()));
		}
		else
		{
			//all searches and filters in non-deleted folders of the project
			FolderFields folderFields = new FolderFields();
			FieldElement folderId = searchOrFilterFieldQuery.addMember(folderFields.id(), "folder_id");
			FieldElement projectPathString = searchOrFilterFieldQuery.addMember(folderFields.project().path(), "projectPathString");
			FieldElement isFolderDeleted = searchOrFilterFieldQuery.addMember(folderFields.deleted(), "deleted");

			//joins
			searchOrFilterFieldQuery.addWhere(new EqualityClause(SearchOrFilterFolderId, QueryConstants.EQUAL, folderId));
			searchOrFilterFieldQuery.addWhere(new EqualityClause(projectPathString, QueryConstants.EQUAL, projectPath.getPathString()));
			searchOrFilterFieldQuery.addWhere(new EqualityClause(isFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
		}

		//type
		searchOrFilterFieldQuery.addWhere(new EqualityClause(filterInTracker, QueryConstants.EQUAL, searchOrFilterType));
		//search by current user
		if ("search".equals(searchOrFilterType))
			searchOrFilterFieldQuery.addWhere(new EqualityClause(filterInTrackerByUser, QueryConstants.EQUAL, userId.getGuid()));

		// The six selects fix the column order that populateValues reads by index: 0 folder id
		// (not read there), 1 record id as a SearchOrFilterKey, 2 name, 3 string, 4 date and 5
		// Boolean.
		searchOrFilterFieldQuery.addSelect(SearchOrFilterFolderId);
		searchOrFilterFieldQuery.addSelect(SearchOrFilterId);
		searchOrFilterFieldQuery.addSelect(name);
		searchOrFilterFieldQuery.addSelect(stringValue);
		searchOrFilterFieldQuery.addSelect(dateValue);
		searchOrFilterFieldQuery.addSelect(booleanValue);

		// Each result element is an Object[] of the selected columns; a null or empty list returns
		// early and leaves the empty map.
		List fieldCriteriaFields = searchOrFilterFieldQuery.selectMultiple(null);

		if (fieldCriteriaFields == null || fieldCriteriaFields.size() == 0)
			return;

		mFieldCriteriaValues = populateValues(fieldCriteriaFields);
	}

	/**
	 * Appends exactly one value per row, so several rows with the same record and name build a
	 * multi-value list in the order the query returns them.
	 */
	private static Map<String, Map<String, List<Serializable>>> populateValues(List criteriaFieldValuesList)
	{
		//fieldCriteriaValuesList to FieldCriteriaValuesMap
		Map<String, Map<String, List<Serializable>>> fieldCriteriaValuesMap =
				new HashMap<String, Map<String, List<Serializable>>>();

		for (Object aCriteriaFieldValuesList : criteriaFieldValuesList)
		{
			Object[] criteriaFieldValues = (Object[]) aCriteriaFieldValuesList;

			String searchOrFilterId = ((SearchOrFilterKey) criteriaFieldValues[1]).getGuid();
			String name = (String) criteriaFieldValues[2];
			String stringValue = (String) criteriaFieldValues[3];
			Date dateValue = (Date) criteriaFieldValues[4];
			Boolean booleanValue = (Boolean) criteriaFieldValues[5];

			Map<String, List<Serializable>> aFieldCriteriaValuesMap = fieldCriteriaValuesMap.get(searchOrFilterId);
			if (aFieldCriteriaValuesMap == null)
			{
				aFieldCriteriaValuesMap = new HashMap<String, List<Serializable>>();
				fieldCriteriaValuesMap.put(searchOrFilterId, aFieldCriteriaValuesMap);
			}

			List<Serializable> valueList = aFieldCriteriaValuesMap.get(name);
			if (valueList == null)
			{
				valueList = new ArrayList<Serializable>();
				aFieldCriteriaValuesMap.put(name, valueList);
			}

			// The value is chosen by precedence: a non-empty string, else the date, else the
			// Boolean when the name is in BOOLEAN_CRITERIA, else "". For example, a row named
			// inTitle with no string or date and a Boolean of TRUE adds TRUE, but the same Boolean
			// under a name outside the set adds "".
			if(!StringUtil.isEmpty(stringValue))
			{
				valueList.add(stringValue);
			}
			else if (dateValue != null)
			{
				valueList.add(dateValue);
			}
			else if (booleanValue != null && BOOLEAN_CRITERIA.contains(name))
			{
				valueList.add(booleanValue);
			}
			else
			{
				valueList.add("");
			}
		}

		return fieldCriteriaValuesMap;
	}

	@Override
	public boolean protectedProcessRow(DataRow dataRow)
	{
		SearchOrFilterDetailRow searchOrFilterDetailRow = (SearchOrFilterDetailRow) dataRow;

		if (mFieldCriteriaValues == null)
		{
			throw new SfSystemException("invalid search: no criteria");
		}

		// A record with no saved criteria gets an empty map, so the row still receives an empty
		// ValueMap rather than null.
		Map<String, List<Serializable>> criteriaValuesMap = mFieldCriteriaValues.get(searchOrFilterDetailRow.getId().getGuid());
		if (criteriaValuesMap == null)
		{
			criteriaValuesMap = new HashMap<String, List<Serializable>>();
		}

		ValueMap criteriaValueMap = new ValueMap("; ");
		for (String fieldName : criteriaValuesMap.keySet())
		{
			List<Serializable> values = criteriaValuesMap.get(fieldName);
			if (values == null)
			{
				criteriaValueMap.putValues(fieldName, new String[0]);
			}
			else
			{
				// toArray into a String[] throws ArrayStoreException if any element is not a
				// String, which falls through to the Boolean and then the Date attempts. A list
				// must therefore hold a single element type, because a mix fails all three and the
				// exception from the Date attempt escapes. String lists go through putValues,
				// while the other two use put.
				try
                {
                    criteriaValueMap.putValues(fieldName, values.toArray(new String[0]));
                }
                catch(Exception e)
                {
                    //try Boolean criteria
                    try
                    {
                        criteriaValueMap.put(fieldName, values.toArray(new Boolean[0]));
                    }
                    catch(Exception f)
                    {
                        //try Date criteria
                        criteriaValueMap.put(fieldName, values.toArray(new Date[0]));
                    }
                }
			}
		}

		searchOrFilterDetailRow.setCriteriaField(criteriaValueMap);

		// Always returns true once the criteria are set.
		return true;
	}
}
