package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * Provides the Filterable properties for a list of ReviewResponseList objects.
 */
 public class ReviewResponseListFilter extends com.jalvinex.sf.common.filter.FilterableCollection {
   
   
   /**
    * Returns a reference to the ObjectTypeFilterable with the given name.
    *
    */
   public ObjectTypeFilterable getObjectTypeFilterable(String name) throws NoSuchFilterException {
       // This class adds no filterables of its own. Every lookup answers exactly as
       // FilterableCollection does, so overriding here changes behaviour for all callers.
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
             
       // No string filter names are checked before delegating. Any name is found or rejected by
       // the superclass alone.
       return super.getStringFilterable(name);
   }
   
   /**
    * Checks if a filterable with the given name exists.
    *
    */
   public boolean isStringFilterable(String name) {
       // This has no local names either, so it agrees with getStringFilterable by construction.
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
       // Review responses add no date filters. Date lookups, including unknown names, go straight
       // to the superclass.
       return super.getDateFilterable(name);
   }
   
   /**
    * Checks if a filterable with the given name exists.
    *
    */
   public boolean isDateFilterable(String name) {
       return super.isDateFilterable(name);
   }
   
}
