package com.jalvinex.sf.phoenix.search;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.avalon.framework.logger.AbstractLogEnabled;
import org.apache.tika.detect.DefaultDetector;
import org.apache.tika.detect.Detector;
import org.apache.tika.exception.TikaException;
import org.apache.tika.extractor.EmbeddedDocumentExtractor;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.sax.BodyContentHandler;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * This class wraps the TIKA API and provides an interface for converting files to plain text using TIKA parsers.
 * The extracted text is streamed directly into a temporary file on disk.
 */
public class TikaHelper extends AbstractLogEnabled {
    /**
     * The parser is built from this detector, so the detector decides which parser handles each
     * input.
     */
    private ParseContext mContext = new ParseContext();          // TIKA context object
    private Detector mDetector = new DefaultDetector();          // TIKA detector to determine mime type from file
    private Parser mParser = new AutoDetectParser(mDetector);    // TIKA default parser based on mime type detected above
    private Metadata mMetadata;

    /**
     * TIKA context configuration
     */
    public TikaHelper() {
        // Registering the parser in the context lets Tika parse embedded documents with the same
        // auto-detecting parser.
        mContext.set(Parser.class, mParser);
        // Each call to process starts with a fresh Metadata object.
        mMetadata = new Metadata();
    }

    /**
     * This method extracts text from a supplied file and dumps it into a temp file as a stream
     *
     * @param inputFile              InputFile to extract text from
     * @param suppressArchiveSubDocs flag to indicate whether to extract archive sub-documents or not
     * @return temp file holding the extracted text
     * @throws IOException                    IO Exception
     * @throws TikaExtractionFailedException exception if extraction failed
     */
    public File process(File inputFile, boolean suppressArchiveSubDocs) throws IOException,
            TikaExtractionFailedException {
        File outputFile = null;
        InputStream inputstream = null;
        OutputStream outputstream = null;

        // The temp file is created before parsing starts, and the caller owns it once it is
        // returned.
        outputFile = File.createTempFile("trs", null);
        URL url = inputFile.toURI().toURL();
        mMetadata = new Metadata();

        // Tika creates an input stream with the given url (input file)
        // It detects the document mimetype and creates an inputstream
        TikaInputStream stream = TikaInputStream.get(url, mMetadata);

        // The output stream contains the extracted text
        outputstream = new FileOutputStream(outputFile);

        // Body Content Handler streams the text into the output stream
        BodyContentHandler handler = new BodyContentHandler(outputstream);

        // The extractor is set or cleared on each call according to the flag.
        if (suppressArchiveSubDocs)   // adds a custom parse embedded document extractor to parse context
            mContext.set(EmbeddedDocumentExtractor.class, new CustomParsingEmbeddedDocumentExtractor(mContext));
        else
            mContext.set(EmbeddedDocumentExtractor.class, null);
        boolean parsed = false;

        try {
            // after the Tika parse method completes execution, the content
            // extracted would be available in output stream
            mParser.parse(stream, handler, mMetadata, mContext);
            parsed = true;

        } catch (SAXException sex) {
            LogUtil.error(getLogger(), "SAXException In Tika Processing: " + sex.getMessage());
            // Parse failures reach the caller as TikaExtractionFailedException, with the original
            // exception as the cause.
            throw new TikaExtractionFailedException("SAXException In Tika Processing:", sex);
        } catch (TikaException tex) {
            LogUtil.error(getLogger(), "Exception in Tika processing: " + tex.getMessage());
            throw new TikaExtractionFailedException("Exception in Tika processing:", tex);
        } finally {
            // Both streams are closed whether or not parsing succeeded. A close failure is only
            // logged, so the file is still returned.
            try {
                if (stream != null) stream.close();
                if (outputstream != null) outputstream.close();
            } catch (IOException e) {
                // only logged, not rethrown
                LogUtil.error(getLogger(), "Tika exception while closing streams: " + e.getMessage());
            }
            if (!parsed) outputFile.delete();
        }

        return outputFile;
    }

}
