package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * Provides the Filterable properties for a list of OutstandingReviewList objects.
 * The int arrays list the supported filter operation codes.
 */
public class OutstandingReviewListFilter extends com.jalvinex.sf.common.filter.FilterableCollection {
    
    /**
     * Each filterable is a single shared instance. getStringFilterable hands back these same
     * objects, so identity comparisons hold.
     */
    public static final DocumentIdFilter DOCUMENT_ID =
        new DocumentIdFilter();
    /**
     * This class is private, so DOCUMENT_ID is the only instance. Its field name must match the
     * literal checked in getStringFilterable and isStringFilterable.
     */
    private static class DocumentIdFilter
            implements StringFilterable {
            
        public String getFieldName() {
            return "documentId";
        }
        public int[] getStringFilterOperations() {
            // A new array is built on each call, so a caller that changes it does not affect later
            // callers. All the string filters here offer the same four codes.
            return new int[] { 2, 3, 1, 6 };
        }
    }
    
    
    public static final TitleFilter TITLE =
        new TitleFilter();
    private static class TitleFilter
            implements StringFilterable {
            
        public String getFieldName() {
            return "title";
        }
        public int[] getStringFilterOperations() {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    
    
    public static final RequestedByFilter REQUESTED_BY =
        new RequestedByFilter();
    private static class RequestedByFilter
            implements StringFilterable {
            
        public String getFieldName() {
            return "requestedBy";
        }
        public int[] getStringFilterOperations() {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    
    
    public static final RequestedByFullNameFilter REQUESTED_BY_FULL_NAME =
        new RequestedByFullNameFilter();
    private static class RequestedByFullNameFilter
            implements StringFilterable {
            
        public String getFieldName() {
            return "requestedByFullName";
        }
        public int[] getStringFilterOperations() {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    
    
    public static final DueDateFilter DUE_DATE =
        new DueDateFilter();
    private static class DueDateFilter
            implements DateFilterable {
            
        public String getFieldName() {
            return "dueDate";
        }
        public int[] getDateFilterOperations() {
            // The date codes are a separate set from the string codes. dueDate offers only these
            // three.
            return new int[] { DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN };
        }
    }
    
    
    public static final ProjectPathStringFilter PROJECT_PATH_STRING =
        new ProjectPathStringFilter();
    private static class ProjectPathStringFilter
            implements StringFilterable {
            
        public String getFieldName() {
            return "projectPathString";
        }
        public int[] getStringFilterOperations() {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    
    
    public static final ProjectTitleFilter PROJECT_TITLE =
        new ProjectTitleFilter();
    private static class ProjectTitleFilter
            implements StringFilterable {
            
        public String getFieldName() {
            return "projectTitle";
        }
        public int[] getStringFilterOperations() {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    
    
    
    /**
     * Returns a reference to the ObjectTypeFilterable with the given name.
     *
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String name) throws NoSuchFilterException {
        // No object-type filterables are added here. This and the other untouched kinds defer
        // wholly to FilterableCollection.
        return super.getObjectTypeFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isObjectTypeFilterable(String name) {
        return super.isObjectTypeFilterable(name);
    }
    
    /**
     * Returns a reference to the BooleanFilterable with the given name.
     *
     */
    public BooleanFilterable getBooleanFilterable(String name) throws NoSuchFilterException {
        return super.getBooleanFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isBooleanFilterable(String name) {
        return super.isBooleanFilterable(name);
    }
    
    /**
     * Returns a reference to the SearchFilterable with the given name.
     *
     */
    public SearchFilterable getSearchFilterable(String name) throws NoSuchFilterException {
        return super.getSearchFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isSearchFilterable(String name) {
        return super.isSearchFilterable(name);
    }
    
    /**
     * Returns a reference to the StringFilterable with the given name.
     *
     */
    public StringFilterable getStringFilterable(String name) throws NoSuchFilterException {
         // These names must match each getFieldName exactly, and case matters. The literal comes
         // first, so a null name falls through to the superclass instead of throwing here.
         if ("documentId".equals(name)) {
            return DOCUMENT_ID;
        }  
         if ("title".equals(name)) {
            return TITLE;
        }  
         if ("requestedBy".equals(name)) {
            return REQUESTED_BY;
        }  
         if ("requestedByFullName".equals(name)) {
            return REQUESTED_BY_FULL_NAME;
        }  
         if ("projectPathString".equals(name)) {
            return PROJECT_PATH_STRING;
        }  
         if ("projectTitle".equals(name)) {
            return PROJECT_TITLE;
        } 
        // Names not matched above are left to the superclass, which may throw
        // NoSuchFilterException.
        return super.getStringFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isStringFilterable(String name) {
        // This must list the same names as getStringFilterable. Otherwise isStringFilterable and
        // getStringFilterable disagree about which filters exist.
        if ("documentId".equals(name)) {
            return true;
        } 
        if ("title".equals(name)) {
            return true;
        } 
        if ("requestedBy".equals(name)) {
            return true;
        } 
        if ("requestedByFullName".equals(name)) {
            return true;
        } 
        if ("projectPathString".equals(name)) {
            return true;
        } 
        if ("projectTitle".equals(name)) {
            return true;
        } 
        return super.isStringFilterable(name);
    }
    
    /**
     * Returns a reference to the MultiselectFilterable with the given name.
     *
     */
    public MultiselectFilterable getMultiselectFilterable(String name) throws NoSuchFilterException {
        return super.getMultiselectFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isMultiselectFilterable(String name) {
        return super.isMultiselectFilterable(name);
    }
    
    /**
     * Returns a reference to the NumericFilterable with the given name.
     *
     */
    public NumericFilterable getNumericFilterable(String name) throws NoSuchFilterException {
        return super.getNumericFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isNumericFilterable(String name) {
        return super.isNumericFilterable(name);
    }
    
    /**
     * Returns a reference to the FieldValueFilterable with the given name.
     *
     */
    public FieldValueFilterable getFieldValueFilterable(String name) throws NoSuchFilterException {
        return super.getFieldValueFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isFieldValueFilterable(String name) {
        return super.isFieldValueFilterable(name);
    }
    
    /**
     * Returns a reference to the DateFilterable with the given name.
     *
     */
    public DateFilterable getDateFilterable(String name) throws NoSuchFilterException {
        // dueDate is the only date filterable added. Any other name is left to the superclass.
        if ("dueDate".equals(name)) {
            return DUE_DATE;
        }   
        return super.getDateFilterable(name);
    }
    
    /**
     * Checks if a filterable with the given name exists.
     *
     */
    public boolean isDateFilterable(String name) {
        // This must stay in step with getDateFilterable, so both methods accept the same names.
        if ("dueDate".equals(name)) {
            return true;
        } 
        return super.isDateFilterable(name);
    }
    
}
