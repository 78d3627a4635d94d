/*
 * Runs category lookups and returns them as CategoryList results built from CategoryList's base
 * query. One overload finds categories under a folder path, directly or at any depth, with
 * optional extra filters. The other finds the categories a project is linked to, first collecting
 * the linked category ids in getCategoryIds. Both keep only non-deleted categories and sort by
 * displayPosition.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.categorization.CategoryFields;
import com.jalvinex.sf.server.fields.categorization.CategoryLinkFields;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.CategorizationApplication;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.List;

/**
 * Lists categories according to specified criteria.
 */
public class CategoryListQuery {

    /**
     * Keeps categories whose project path matches the given folder's. Without recursive, only
     * direct children match; with recursive, any descendant matches. For folder path "a.b", the
     * recursive case accepts parent paths "a.b" and "a.b.x.y" but not "a.bc", since the pattern
     * needs a dot after the prefix.
     */
    public static CategoryList executeQuery(FolderPath folderPath, Filter filters, boolean recursive)
            throws SearchQuerySyntaxException {

        // Create a CategoryList with no parameters
        CategoryFields folderFields = new CategoryFields();
        Query query = CategoryList.getBaseQuery(folderFields);

        // Add where clause, order by clause, and filters (0 = equal, 6 = like)
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
            QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(
            new EqualityClause(
                query.getFieldElement("projectPathString"),
                QueryConstants.EQUAL,
                folderPath.getProjectPathString()));
        if (!recursive) {
            query.addWhere(
                new EqualityClause(
                    query.getFieldElement("parentFolderPathString"),
                    QueryConstants.EQUAL,
                    folderPath.getFolderPathString()));
        }
        else {
            OrCombiner orCombiner = new OrCombiner();

            orCombiner.add(
                new EqualityClause(
                    query.getFieldElement("parentFolderPathString"),
                    QueryConstants.EQUAL,
                    folderPath.getFolderPathString()));

            // The dot before the wildcard stops sibling paths that merely share the prefix from
            // matching.
            orCombiner.add(
                new EqualityClause(
                    query.getFieldElement("parentFolderPathString"),
                    QueryConstants.LIKE,
                    folderPath.getFolderPathString() + "." + "%"));

            query.addWhere(orCombiner);
        }
        // A null filter adds no constraint.
        if (filters != null) {
            query.addFilter(filters);
        }
        query.addOrderByColumn(query.getFieldElement("displayPosition"));

        // Create a CategoryList result object and return.
        return (CategoryList)query.execute(new CategoryList());
    }

    /**
     * Finds the non-deleted categories linked to the project, limited to the project path of the
     * categorization application folder under the projects branch.
     */
    public static CategoryList executeQuery(ProjectKey projectKey) {

        // Create a CategoryList with no parameters
        CategoryFields folderFields = new CategoryFields();
        Query query = CategoryList.getBaseQuery(folderFields);

        // Add where clause and order by clause
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
            QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(
            new EqualityClause(
                query.getFieldElement("projectPathString"),
                QueryConstants.EQUAL, 
                CategorizationApplication.getApplicationFolder(ProjectPath.PROJECTS_BRANCH)
                    .getProjectPathString()));
        query.addWhere(new InClause(query.getFieldElement("id"), getCategoryIds(projectKey)));
        query.addOrderByColumn(query.getFieldElement("displayPosition"));

        // Create a CategoryList result object and return.
        return (CategoryList) query.execute(new CategoryList());
    }


    /**
     * Returns the guids of categories holding a non-deleted link to the project. DISTINCT means a
     * category linked more than once appears once, and a project with no links yields an empty
     * array.
     */
    private static String[] getCategoryIds(ProjectKey projectKey) {

        Query query = new Query();
        // Declare fields
        CategoryLinkFields catLinkFields = new CategoryLinkFields();
        // Each link is an item in a category folder, so the category id is the id of the folder
        // that holds the link's extension item.
        FieldElement projectIdElement = query.addMember(catLinkFields.project().id(), "projectId");
        FieldElement categoryIdElement = query.addMember(catLinkFields.extensionItem().folder().id(), "categoryId");
        FieldElement linkDeletedElement = query.addMember(catLinkFields.extensionItem().deleted(), "linkDeleted");

        //  WHERE clause and SELECT clause
        query.addWhere(new EqualityClause(projectIdElement, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addWhere(new EqualityClause(linkDeletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addSelect(categoryIdElement);
        query.setDistinct(true);
        // Create and execute command
        List result = query.selectSingle(null);

        // Build array of category IDs
        String[] categoryIds = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            // With one selected column, selectSingle returns each row as a CategoryKey, which is
            // reduced to its guid string for the IN clause.
            CategoryKey categoryKey = (CategoryKey) result.get(i);
            categoryIds[i] = categoryKey.getGuid();
        }

        return categoryIds;
    }
}
