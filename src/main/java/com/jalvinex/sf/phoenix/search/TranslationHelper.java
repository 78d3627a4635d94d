package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.avalon.framework.logger.AbstractLogEnabled;
import org.apache.lucene.document.Field;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is a helper for processing SOAP requests for indexing and searching objects.  It converts between the
 * SOAP XML format and the Lucene format.
 */
public class TranslationHelper extends AbstractLogEnabled {

    /**
     * Set only by initialize. It is null until then, and each call to initialize replaces it.
     */
    private static TranslationHelper smTranslationHelper;
    private Properties mProperties = new Properties();
    private RawFileStorage mRawFileStorage;

    /**
     * SearchMaxFileSize property name
     */
    private static final String SEARCH_MAX_FILE_SIZE = "SearchMaxFileSize";

    /**
     * SearchSuppressArchiveSubDocs property name
     */
    private static final String SEARCH_SUPPRESS_ARCHIVE_DOCS = "SearchSuppressArchiveSubDocs";

    /**
     * Creates a new instance of the Search Index Translation Helper
     *
     * @param fileStorageRootPath    TRS storage path used as a specific root directory.
     * @param searchMaxFileSize      Maximum limit in which a file can be extracted as specified in the
     *                               SearchMaxFileSize configuration setting. A value of 0 (zero) means that there
     *                               is no limit.
     * @param searchSuppressArchiveDocs whether to suppress extraction of archive sub-documents
     */
    private TranslationHelper(String fileStorageRootPath, long searchMaxFileSize, boolean searchSuppressArchiveDocs) {
        mRawFileStorage = new RawFileStorage(new File(fileStorageRootPath));
        
        //  keep the configuration settings for the later file conversions
        mProperties.setProperty(SEARCH_MAX_FILE_SIZE, Long.toString(searchMaxFileSize));
        // Settings are kept as strings and parsed back in getConvertedContent.
        mProperties.setProperty(SEARCH_SUPPRESS_ARCHIVE_DOCS, Boolean.toString(searchSuppressArchiveDocs));
    }

    /**
     * @return translation helper instance
     */
    public static TranslationHelper  getTranslationHelper() {
    	return smTranslationHelper;
    }
    
    /**
     * Creates a new instance of the Search Index Translation Helper
     *
     * @param fileStorageRootPath    TRS storage path used as a specific root directory.
     * @param searchMaxFileSize      Maximum limit in which a file can be extracted as specified in the
     *                               SearchMaxFileSize configuration setting. A value of 0 (zero) means that there
     *                               is no limit.
     * @param searchSuppressArchiveSubDocs whether to suppress extraction of archive sub-documents
     */
    public static void initialize(String fileStorageRootPath, long searchMaxFileSize, boolean searchSuppressArchiveSubDocs) {
    	smTranslationHelper =  new TranslationHelper(fileStorageRootPath, searchMaxFileSize, searchSuppressArchiveSubDocs);
    }

    /**
     * This method is used to do the translation of the given entity to lucene document
     *
     * @param content    raw xml content representation
     * @param objectType objectType
     * @return hashmap with guid mapping for all entities
     * @throws XmlException if there is an xml parsing error
     */
    @SuppressWarnings("unchecked")
    public HashMap getDocumentsFromXml(byte[] content, ObjectType objectType) throws XmlException {
        HashMap documents = new HashMap();
        String documentIdentifier;
        org.apache.lucene.document.Document document;
        boolean fieldValueIsBinary;

        Document xmlDocument = XmlHelper.parseXml(new ByteArrayInputStream(content));
        Element rootElement = xmlDocument.getDocumentElement();

        // iterate over different entities
        for (Element entity = XmlHelper.getFirstChildElement(rootElement); entity != null;
             entity = XmlHelper.getNextChildElement(entity)) {

            // Each entity starts with no identifier. The first plain value becomes the identifier,
            // but a file storage id always overrides it.
            documentIdentifier = null;
            document = new org.apache.lucene.document.Document();
            StringBuffer fullText = new StringBuffer();
            String fullTextStr;
            ArrayList outputFiles = new ArrayList();
            
            // iterate over different fields
            for (Element field = XmlHelper.getFirstChildElement(entity); field != null;
                 field = XmlHelper.getNextChildElement(field)) {
                // A field without child nodes is skipped entirely, including its "__name__" marker
                // field.
                if (field.hasChildNodes()) {
                    String fieldName = XmlHelper.getChildElementText(field, "field-name");

                    // iterate over field values
                    for (Element fvEl = XmlHelper.getFirstChildOfType(field, "field-value"); fvEl != null;
                         fvEl = XmlHelper.getNextChildOfType(fvEl, "field-value")) {

                        byte[] rawFieldValue = XmlHelper.getElementText(fvEl).getBytes(Charset.forName("UTF-8")); 
                        fieldValueIsBinary = false;
                        String fieldValue = null;
                        if (rawFieldValue == null) {
                            fieldValue = "";
                        } else if ("fileStorageId".equals(fvEl.getAttribute("encoding"))) {
                        	String rawFileId = new String(rawFieldValue);
                        	// An empty storage key is treated like an empty plain value.
                        	if (rawFileId.isEmpty()) {
                        		fieldValue = "";
                        	} else {
                        		documentIdentifier = rawFileId;
                        		fieldValueIsBinary = true;
	                            File convertedFile = null;
	                            try {
                                    GuidKey storageKey = new GuidKey(rawFileId);
	                                File file = mRawFileStorage.fetchStoredFile(storageKey);
                                    long fileSize = mRawFileStorage.getFileSize(storageKey);
	                                LogUtil.info(getLogger(), "Processing file from raw file storage: " + rawFileId + 
                                            " (" + fileSize + " bytes)");
                                    LogUtil.logMemorySnapshot(getLogger(), "Converting file contents using Tika.");
	                                // This is null when the file is over the size limit or
	                                // conversion failed. In either case nothing is added for this
	                                // value.
	                                convertedFile = getConvertedContent(file, objectType);
                                    LogUtil.logMemorySnapshot(getLogger(), "Finished converting file contents.");
	                                if (convertedFile != null) {
	                                    // The converted file is also collected for the
	                                    // "__fulltext__" reader below.
	                                    outputFiles.add(convertedFile);
	                                    // A Reader-valued field is tokenized and not stored.
	                                    document.add(new Field(fieldName, new BufferedReader(new FileReader(convertedFile))));
	                                }
	                            } catch (FileNotFoundException e) {
                            }
                            }
                        } else {
                        	try {
                            	// Read all other field values as UTF-8
                                fieldValue = new String(rawFieldValue, "utf-8");
                        	} catch (UnsupportedEncodingException e) {
                        		throw new SfSystemException(e);
                        	}
                        }
            
                        // Only plain values reach this point, including empty strings.
                        if (fieldValue != null) {
                        	if (documentIdentifier == null) {
                                documentIdentifier = fieldValue;
                            }
                            // Values are separated by a space, e.g. "a" and "b" give " a b", which
                            // is trimmed later to "a b".
                            fullText.append(" ");
                            fullText.append(fieldValue);
                            // don't analyze or tokenize field names ending with "_id" or "Id"
                            if ((fieldName.endsWith("_id") || fieldName.endsWith("Id")) && !fieldValueIsBinary) {
                                // This field is stored so getFieldValuesFromHits can read the id
                                // back from a hit.
                                document.add(new Field(fieldName, fieldValue, Field.Store.YES, Field.Index.NOT_ANALYZED));
                            } else if ((fieldName.endsWith("project_path") ||
                                    fieldName.toLowerCase().endsWith("folder_path")) && !fieldValueIsBinary) {
                                // don't tokenize project path or folder path so that we can precisely control matching
                                // the path against the scope
                                document.add(new Field(fieldName, fieldValue, Field.Store.NO, Field.Index.NOT_ANALYZED));
                            } else {
                                // This field is analyzed but not stored, so its value cannot be
                                // read back from a hit.
                                document.add(new Field(fieldName, fieldValue, Field.Store.NO, Field.Index.ANALYZED));
                            }
                        }
                    }
                    //Add another field to identify each of the fields based on the field names
                    document.add(new Field("__" + fieldName + "__", fieldName, Field.Store.YES, Field.Index.NOT_ANALYZED));
                }
            }

            fullTextStr = fullText.toString().trim();
            // Full text is indexed if there is plain text or at least one converted file.
            if (fullTextStr.length() > 0 || outputFiles.size() > 0) {
                LogUtil.debug(getLogger(), "Indexing full text.");
                ExportReader reader = new ExportReader(getLogger(), fullTextStr, outputFiles);
                document.add(new Field("__fulltext__", reader));
            }
            
            // on a duplicate identifier, append "." until it is unique
            while (documents.containsKey(documentIdentifier)) {
            	// For example, if "doc1" is taken, the next duplicate becomes "doc1.", then
            	// "doc1..". Two entities without an identifier give the keys null and "null.".
            	documentIdentifier += ".";
            }
            
            documents.put(documentIdentifier, document);
            LogUtil.debug(getLogger(), "Added document to lucene index.");
        }
        return documents;
    }

    /**
     * Iterate over the hits returned by a search query, and convert them to a LinkedHashMap of <entityId|Float>.
     * <p/>
     * The id is read from the given field. If that field is empty, the comment or attachment object id field is
     * used instead. An id taken from the given field is only accepted if it contains the prefix of the object type
     * followed by digits.
     *
     * @param objectType    object type for the entities to be displayed
     * @param scoreDocs     hits returned
     * @param indexSearcher searcher to use for retrieving hits
     * @param fieldName     name of the field holding the id
     * @return linked hashmap with entity id and score pair
     */
    @SuppressWarnings("unchecked")
    public LinkedHashMap getFieldValuesFromHits(ObjectType objectType, ScoreDoc[] scoreDocs, IndexSearcher indexSearcher,
                                                             String fieldName) {
        // for objectIds and scores

        LinkedHashMap fieldValues = new LinkedHashMap();
        // find(0) accepts the prefix and digits anywhere in the id. For example, with prefix
        // "doc", both "doc12" and "xdoc12" pass.
        Pattern pattern = Pattern.compile(objectType.getPrefix() + "[0-9]+");

        // loop through the hits array and collect id and score
        for (int i = 0; i < scoreDocs.length; i++) {
            org.apache.lucene.document.Document document;
            Float score;
            boolean verifyPattern = true;
            try {
                int docId = scoreDocs[i].doc;
                document = indexSearcher.doc(docId);
                score = scoreDocs[i].score;
            } catch (IOException e) {
                LogUtil.error(getLogger(), "IOError reading documents from hits");
                // On a read failure, the ids collected so far are returned and the remaining hits
                // are dropped.
                return fieldValues;
            }

            // take the id from the given field, falling back to the comment and attachment object ids
            String id = document.get(fieldName);

            if (id == null || id.length() == 0) {
                id = document.get("SfMain_Comment_objectId");
                // Ids taken from the comment or attachment fallback fields skip the pattern check.
                verifyPattern = false;
            }

            if (id == null || id.length() == 0) {
                id = document.get("SfMain_Attachment_objectId");
                verifyPattern = false;
            }

            if (id != null && id.length() > 0) {
                // The first occurrence of an id keeps its score, and later duplicates are ignored.
                // The map keeps the order of scoreDocs.
                if (!fieldValues.containsKey(id)) {
                    if (!verifyPattern || pattern.matcher(id).find(0)) {
                        fieldValues.put(id, score);
                    }
                }
            }
        }
        return fieldValues;
    }

    /**
     * Converts the given file to plain text using Tika.
     *
     * @param file             File to be extracted
     * @param objectType       Entity type
     * @return converted file, or null if the file exceeds the maximum file size
     */
    private File getConvertedContent(File file, ObjectType objectType) {
        // Zero or a negative value means no limit. For example, with a limit of 1000, a 1001-byte
        // file is skipped and a 1000-byte file is converted.
        long maxFileSize = Long.valueOf(mProperties.getProperty(SEARCH_MAX_FILE_SIZE));
        if (maxFileSize > 0 && maxFileSize < file.length()) {
            // the file size is larger than set max size limit
            return null;
        }
        boolean isDocument = DocumentType.getType().equals(objectType);
        boolean globalSuppressArchiveSubDocs =
                Boolean.parseBoolean(mProperties.getProperty(SEARCH_SUPPRESS_ARCHIVE_DOCS));
        // Archive sub-documents are extracted only for document objects, and only while the global
        // suppress setting is false.
        boolean suppressArchiveSubDocs = !isDocument || globalSuppressArchiveSubDocs;
        LogUtil.info(getLogger(), "SearchSuppressArchiveSubDocs status: " + suppressArchiveSubDocs);
        File outputFile = null;
        boolean isConversionFailed = false;

        try {
            // A fresh helper per file keeps the extractor and metadata from one conversion out of
            // the next.
            TikaHelper tikaHelper = new TikaHelper();
            outputFile = tikaHelper.process(file, suppressArchiveSubDocs);
            LogUtil.info(getLogger(), "Successfully converted file using Tika");
        } catch (IOException ioex) {
            LogUtil.error(getLogger(), "Tika IO exception: " + ioex.getMessage());
            isConversionFailed = true;
        } catch (Throwable e) {
            LogUtil.error(getLogger(), "Tika extraction exception: " + e.getMessage());
            isConversionFailed = true;
        } finally {
            // A partial output file is deleted only if one was assigned before the failure.
            if (isConversionFailed && outputFile != null) {
                try {
                    outputFile.delete();
                } catch (Exception e) {
                    LogUtil.error(getLogger(), "Unable to delete output file: " + outputFile.getAbsolutePath());
                }
            }
        }
        return outputFile;
    }
}
