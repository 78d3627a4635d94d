package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.ExportHelper;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.types.ValueMap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This translates DataList.  Converts a DataList to a
 * different format, as directed.
 *
 */
public class DataListExportResult implements ExportResult {

    /** the data list that will be transformed */
    private DataList mDataList;

    /** The default export options */
    private DataListExportOptions mDefaultOptions;

    /** the export option key for getting the data list options from passed in options*/
    public static final String DATA_LIST_EXPORT_OPTIONS = "dataListExportOptions";

    /** transformation general format */
    private static final String TRANSLATION_XML = "xml";

    /** binary content translation method */
    private static final String TRANSLATION_BINARY = "binaryContent";

    /** the logger */
    private static final Logger smLogger = Logger.getLogger(DataListExportResult.class);

    /** the property key for the folderPath switching */
    public static final String FOLDER_PATH_COLUMN_NAME_POST_PROCESSOR = "pp_folderPath";

    /** the property key for the projPath switching */
    public static final String PROJECT_PATH_COLUMN_NAME_POST_PROCESSOR = "pp_projectPath";

    /** the property key for the objectPrefi switching */
    public static final String OBJECT_PREFIX_COLUMN_NAME_POST_PROCESSOR = "pp_objectPrefix";

    /**
     * Constructor that sets the data list that will be translated.
     * This constructor uses empty default options.
     * @param dataList the data to be translated
     */
    public DataListExportResult(DataList dataList) {
        // Each instance gets its own empty defaults, so merging caller options in getOptions never
        // changes another result's defaults.
        mDataList = dataList;
        mDefaultOptions = new DataListExportOptions();
    }

    /**
     * Constructor that sets the data list that will be translated.
     * This constructor sets default options.
     * @param dataList the data to be translated
     * @param defaultOptions the default export options
     */
    public DataListExportResult(DataList dataList, DataListExportOptions defaultOptions) {
        // The given defaults object is kept as is, not copied. getOptions merges caller options
        // into a copy of it, so it never changes.
        mDataList = dataList;
        mDefaultOptions = defaultOptions;
    }

    /**
     * Returns the names of the supported translations.
     * @return the supported translation names
     */
    @Override
    public Collection getSupportedTranslations() {
        // binaryContent is listed here, but translate only builds xml, so asking for it throws
        // UnsupportedTransformationException.
        final Set supportedTranslations = new HashSet();
        supportedTranslations.add(TRANSLATION_XML);
        supportedTranslations.add(TRANSLATION_BINARY);

        return supportedTranslations;
    }

    /**
     * Translates the data list to the specified translation format.
     * Only "xml" is actually translated; any other format is rejected.
     * @param translation The translation format
     * @param options The JavaBean must be a DataListExportOptions
     * @return The exported data in the requested format.
     * @throws UnsupportedTransformationException Thrown when an unrecognized transform is passed.
     */
    @Override
    public ExportDO translate(String translation, Map options)
        throws UnsupportedTransformationException {
        DataListExportOptions exportOptions =  null;

        if (options != null) {
            // A null map or a missing key leaves exportOptions null, and then only the defaults
            // apply. A value of any other type throws ClassCastException.
            exportOptions =  (DataListExportOptions) options.get(DATA_LIST_EXPORT_OPTIONS);
        }

        if (TRANSLATION_XML.equals(translation)) {
            return translateToXml(exportOptions);
        }
        throw new UnsupportedTransformationException(translation);
    }

    /**
     * Adds the passed in options to a copy of the default options.
     * @param options options passed in
     * @return the default options with the passed in options added
     */
    private DataListExportOptions getOptions(DataListExportOptions options) {
        // Merges into a copy of mDefaultOptions, so options from one translate call do not stay
        // in effect for later calls on this instance.
        DataListExportOptions usedOptions =  new DataListExportOptions();
        usedOptions.addOptions(mDefaultOptions);
        if (options != null) {
            usedOptions.addOptions(options);
        }
        return usedOptions;
    }

    /**
     * Translates the data list to xml.
     * @param options the data list export options
     * @return an ExportDO containing the exported data list
     *
     */
    private ExportDO translateToXml(DataListExportOptions options) {
        byte[] content =  new byte[0];

        String xml = getXmlFromDataList(mDataList, getOptions(options));

        // Encoded with the platform default charset.
        content = xml.getBytes();

        return new ExportDO("text/xml", content);
    }

    /**
     * Builds one element per row and one field per column, in getColumnNames order. A list with no
     * rows still yields an empty datalist element.
     */
    private  String getXmlFromDataList(DataList dataList, DataListExportOptions dataListExportOptions) {
        DataListIterator iterator = dataList.getListIterator();

        String[] columnNames = dataList.getColumnNames();
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\"?>\n");
        buffer.append("<!DOCTYPE datalist PUBLIC \"-//Example Corp.//DTD DataList Export 1.1//EN\"\n"
            + "    \"http://dtd.vendor.example/sf/dtd/sf-datalist-export_1_1.dtd\">\n\n");
        buffer.append("<datalist>\n");
        while (iterator.next()) {
            buffer.append("  <element>\n");
            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                // The DELETED__ column is never written to the export.
                if ("DELETED__".equals(columnName)) {
                    continue;
                }
                ColumnHandler columnHandler =  dataListExportOptions.getColumnHandlerForColumn(columnName);
                // Data is read by index i, so columnNames must follow the iterator's column order.
                Object rawValue = iterator.getColumnData(i);
                // Special columns are matched on both name and value type. A null or differently
                // typed value falls through to the generic field block below.
                if (columnName.equals("multiselect") && rawValue instanceof ValueMap) {
                    appendMultiSelectFieldsForXml((ValueMap) rawValue, buffer);
                } else if (columnName.equals(PROJECT_PATH_COLUMN_NAME_POST_PROCESSOR) && rawValue instanceof String) {
                    appendProjectPathAndFolderPathFieldsForXml("SfMain_Item_folder_project_path", (String) rawValue,
                        buffer);
                } else if (columnName.equals(FOLDER_PATH_COLUMN_NAME_POST_PROCESSOR) && rawValue instanceof String) {
                    appendProjectPathAndFolderPathFieldsForXml("SfMain_Item_folder_path", (String) rawValue,
                        buffer);
                } else {
                    buffer.append("    <field>\n");
                    buffer.append("      <field-name>");
                    buffer.append(columnName);
                    buffer.append("</field-name>\n");
                    // Each handler attribute becomes an XML attribute on field-value, e.g.
                    // encoding="fileStorageId" from FileStorageIdHandler.
                    buffer.append("      <field-value");

                    if  (dataListExportOptions.getColumnHandlerForColumn(columnName).getColumnAttributes() != null) {
                        Map attributes =  columnHandler.getColumnAttributes();
                        Set entries =  attributes.entrySet();
                        Iterator iter =  entries.iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry =  (Map.Entry) iter.next();
                            buffer.append(" " + entry.getKey() + "=\"" + entry.getValue() + "\"");
                        }
                    }

                    buffer.append(">");
                    // The raw value is turned into a string first, then translated by the handler,
                    // then escaped.
                    String value =  ExportHelper.getStringForData(rawValue);
                    String translatedValue = columnHandler.getTranslatedValue(value);
                    buffer.append(translatedValue == null ? translatedValue
                        : ExportHelper.escapeStringForXml(translatedValue));
                    buffer.append("</field-value>\n");
                    buffer.append("    </field>\n");
                }
            }
            buffer.append("  </element>\n");
        }
        buffer.append("</datalist>");
        return buffer.toString();
    }

    /**
     * Writes a single field block holding every map key as a field-name. Each name is followed by
     * one field-value per array entry, or by one empty field-value when the array is null or
     * empty. Example: {a:[x,y]} gives name a with values x and y. An empty map writes nothing.
     */
    private static void appendMultiSelectFieldsForXml(ValueMap fieldValueMap, StringBuffer buffer) {
        Set names = fieldValueMap.keySet();
        if (names != null && names.size() > 0) {
            buffer.append("    <field>\n");
            Iterator iterator = names.iterator();
            while (iterator.hasNext()) {
                final String fieldId = (String) iterator.next();
                buffer.append("      <field-name>");
                buffer.append(fieldId);
                buffer.append("</field-name>\n");
                // Map values must be String arrays; anything else throws ClassCastException.
                final String[] fieldValues = (String[]) fieldValueMap.get(fieldId);
                if (fieldValues == null || fieldValues.length == 0) {
                    buffer.append("      <field-value>");
                    buffer.append("</field-value>\n");
                    continue;
                }
                for (int i = 0; i < fieldValues.length; i++) {
                    buffer.append("      <field-value>");
                    buffer.append(ExportHelper.escapeStringForXml(fieldValues[i]));
                    buffer.append("</field-value>\n");
                }
            }
            buffer.append("    </field>\n");
        }
    }
    /**
     * Writes the fixed fieldName in place of the pp_ column name, with the path as the escaped
     * value.
     */
    private static void appendProjectPathAndFolderPathFieldsForXml(String fieldName, String path,
        StringBuffer buffer) {
        if  (path != null) {
            buffer.append("    <field>\n");
            buffer.append("      <field-name>");
            buffer.append(fieldName);
            buffer.append("</field-name>\n");
            buffer.append("      <field-value>");
            buffer.append(ExportHelper.escapeStringForXml(path));
            buffer.append("</field-value>\n");
        }
        buffer.append("    </field>\n");
    }

    /**
     * Return true if there is no data in mDataList.
     * @return true if there is no data in mDataList.
     */
    @Override
    public boolean isEmpty() {
        // A null list counts as empty.
        return mDataList == null || mDataList.size() == 0;
    }
}
