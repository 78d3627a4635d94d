package com.jalvinex.sf.server.services.applicationexport;

import java.util.Collection;
import java.util.Map;

/**
 * Data exported by an export handle, which can be translated into the formats it supports.
 */
public interface ExportResult {

    /**
     * @return the names of the supported translations, e.g. "xml"
     */
    Collection getSupportedTranslations();

    /**
     * Translates the exported data.
     *
     * @param translation the name of the translation
     * @param options     options of the translation, or null
     * @return the translated data
     * @throws UnsupportedTransformationException if the translation is not supported
     */
    ExportDO translate(String translation, Map options) throws UnsupportedTransformationException;

    /**
     * @return true if nothing was exported
     */
    boolean isEmpty();
}
