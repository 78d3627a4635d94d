/*
 * Replaces Tika's default handling of embedded documents. While a container is parsed, each
 * embedded item's name is emitted as text and its content is not parsed. The container's parser
 * calls it once per embedded item.
 */
package com.jalvinex.sf.phoenix.search;

import java.io.IOException;
import java.io.InputStream;

import org.apache.tika.extractor.ParsingEmbeddedDocumentExtractor;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.TikaMetadataKeys;
import org.apache.tika.parser.ParseContext;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Embedded document extractor used when archive sub-documents are suppressed: the content of an embedded document
 * (such as a file inside a zip archive) is not extracted, only its name is added to the text, so the entries of an
 * archive can still be found by name without indexing all of their content.
 */
public class CustomParsingEmbeddedDocumentExtractor extends ParsingEmbeddedDocumentExtractor {

    public CustomParsingEmbeddedDocumentExtractor(ParseContext context) {
        super(context);
    }

    /**
     * Writes the name of the embedded document, if it has one, instead of its content. The stream is left unread.
     */
    public void parseEmbedded(InputStream stream, ContentHandler handler, Metadata metadata, boolean outputHtml)
            throws SAXException, IOException {
        // The resource name is preferred. The relationship id is used only when the name is null
        // or empty.
        String name = metadata.get(TikaMetadataKeys.RESOURCE_NAME_KEY);
        if (name == null || name.length() == 0) {
            name = metadata.get(TikaMetadataKeys.EMBEDDED_RELATIONSHIP_ID);
        }
        // With neither value present, nothing at all is written for this item.
        if (name != null && name.length() > 0) {
            // The surrounding spaces keep the name a separate token from neighbouring text. For
            // example, "a.txt" is written as " a.txt ".
            char[] text = (" " + name + " ").toCharArray();
            handler.characters(text, 0, text.length);
        }
    }
}
