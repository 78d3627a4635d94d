/*
 * Extends the item list filter with one extra string filter on the package path of a file, and
 * adds a search filter on the file object type. Lookups by filter name check "packagePathString"
 * first and pass every other name to ItemListFilter, so the inherited filters stay available. The
 * two filter descriptors hold no state and are shared as static singletons by all instances.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.core.ItemListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.FrsFileType;

/**
 * Filtering class for file listings of releases. Adds the path of the package of a file to the filters of ItemListFilter.
 */
public class FrsFileListFilter extends ItemListFilter {

    /**
     * Shared by every instance and returned whenever the name "packagePathString" is asked for.
     */
    public static final PackagePathStringFilter PACKAGE_PATH_STRING = new PackagePathStringFilter();

    public static final FrsFileFilter FRS_FILE = new FrsFileFilter();

    public FrsFileListFilter() {
    }

    /**
     * Must agree with isStringFilterable: any name answered true there has to resolve here without
     * NoSuchFilterException, so both methods test the same literal.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        if ("packagePathString".equals(filterName)) return PACKAGE_PATH_STRING;
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        if ("packagePathString".equals(filterName)) return true;
        return super.isStringFilterable(filterName);
    }

    /**
     * String and search filter on the path of the package of a file.
     */
    private static class PackagePathStringFilter implements StringFilterable, SearchFilterable {

        public String getFieldName() {
            return "packagePathString";
        }

        public int[] getStringFilterOperations() {
            // A string filter on this field may use only these four operations.
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            // Unlike FrsFileFilter, this descriptor names a field and no object type.
            return null;
        }
    }

    /**
     * Search filter on the file object type, keyed by id.
     */
    private static class FrsFileFilter implements SearchFilterable {

        public String getFieldName() {
            // The reverse of PackagePathStringFilter: an object type and primary key, but no field
            // name.
            return null;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return FrsFileType.getType();
        }
    }
}
