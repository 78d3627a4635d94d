package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.avalon.framework.logger.AbstractLogEnabled;
import org.apache.lucene.document.Document;

/**
 * This is used to implement Callable interface. This class is used
 * to process index requests. Basically it will translate Documents
 * and return them back to the caller for indexing.
 */
public class DocumentTranslatorWorker extends AbstractLogEnabled
                        implements Callable<List<IndexingContext>> {
    private String                  mIndexLocation;
    private IndexHelper             mIndexHelper;
    private IndexRequest            mIndexRequest;
    private File                    mIndexRequestFile;
    /**
     * Action copied into every produced item; it is compared with "delete" in processIndexRequest,
     * so it must not be null.
     */
    private String                  mActionToFollow;

    public DocumentTranslatorWorker(String indexLocation,
                                    IndexHelper indexHelper,
                                    IndexRequest indexRequest,
                                    File indexRequestFile,
                                    String actionToFollow) {
        mIndexLocation = indexLocation;
        mIndexHelper = indexHelper;
        mIndexRequest = indexRequest;
        mIndexRequestFile = indexRequestFile;
        mActionToFollow = actionToFollow;
    }
    
    /**
     * Computes a result.
     *
     * @return computed result
     */
    @Override
    public List<IndexingContext> call() {
        return processIndexRequest(mIndexRequest);
    }

    /**
     * Called with mIndexRequest, so the parameter and the field are the same object. Example: a
     * translated map with two entries gives a list of two items, and an empty map gives one
     * DELETE_FILE item.
     */
    private List<IndexingContext> processIndexRequest(IndexRequest indexRequest) {
        if ( mActionToFollow.equals("delete") ) {
            IndexingContext aCallableResult =  new IndexingContext(mIndexLocation,
                    mIndexHelper,
                    mIndexRequest,
                    mIndexRequestFile,
                    mActionToFollow,
                    null,
                    null);
            List<IndexingContext> result = new ArrayList<IndexingContext>();
            result.add(aCallableResult);
            return result;
        } else {
            HashMap<String, Document> documentMap = null;
            try {
                documentMap = TranslationHelper.getTranslationHelper().getDocumentsFromXml(
              						indexRequest.getObjectData().getContent(), indexRequest.getObjectType());
            } catch ( XmlException e) {
                // A translation failure is logged and treated as an empty map, which falls through
                // to the DELETE_FILE item below instead of throwing out of call.
                LogUtil.error( getLogger(), "Failed to translate document id: " + indexRequest.getObjectKey().getGuid() );
                documentMap = new HashMap<String, Document>();
            }
            List<IndexingContext> result = new ArrayList<IndexingContext> ();
            IndexingContext aCallableResult = null;
            for(Map.Entry<String,Document> entry : documentMap.entrySet()) {
                String documentIdentifier = entry.getKey();
                Document document = entry.getValue();
                aCallableResult =  new IndexingContext(mIndexLocation,
                                        mIndexHelper,
                                        mIndexRequest,
                                        mIndexRequestFile,
                                        mActionToFollow,
                                        documentIdentifier,
                                        document);
                result.add(aCallableResult);
            }
            // Still null only when the map had no entries; that item has null location, helper,
            // request, identifier and document.
            if ( aCallableResult == null ) { // trying to index something which produces no document, so remove the index request file
                aCallableResult = new IndexingContext(null,
                                                      null,
                                                      null, mIndexRequestFile, "DELETE_FILE", null, null);
                result.add(aCallableResult);
            }
            return result;
        }
    }
    

}
