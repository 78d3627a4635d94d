package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Event handler for document events that are synchronously delivered when an
 * firing object is updated. This is used to maintain the document document
 * attribute hidden data.
 *
 */

public class DocumentEventHandler implements SynchronousEvent2Listener {
    private DocumentHelperLocal mDocumentHelperLocal;

    public void notifySynchronousEvent(SfKey id, Event2 event) throws SfApplicationException {
        // The event must carry a DocumentDO under "updated.object"; any other object type fails
        // the cast with ClassCastException.
        DocumentDO documentDO = (DocumentDO) event.getProperty("updated.object");
        // Passing true as dataChanged tells the helper that the document data itself changed.
        getDocumentHelper().setDocumentData(documentDO, true);
    }

    private DocumentHelperLocal getDocumentHelper() {
        // The helper is looked up on first use and reused for the life of this handler.
        if (mDocumentHelperLocal != null) {
            return mDocumentHelperLocal;
        }
        mDocumentHelperLocal = (DocumentHelperLocal) ServiceLocator.INSTANCE.getLocalObject(DocumentHelperBean.class);
        return mDocumentHelperLocal;
    }
}
