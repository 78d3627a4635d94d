package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Event handler for document folder events that are synchronously delivered
 * when an firing object is updated. This is used to maintain the document
 * folder attribute hidden data.
 *
 */

public class DocumentFolderEventHandler implements SynchronousEvent2Listener {
    private DocumentFolderHelperLocal mDocumentFolderHelperLocal;

    public void notifySynchronousEvent(SfKey id, Event2 event) throws SfApplicationException {
        // The event must carry a DocumentFolderDO under "updated.object"; any other object type
        // fails the cast.
        DocumentFolderDO documentFolderDO = (DocumentFolderDO) event.getProperty("updated.object");
        // Passing true as dataChanged tells the helper that the folder data itself changed.
        getDocumentFolderHelper().setDocumentFolderData(documentFolderDO, true);
    }

    private DocumentFolderHelperLocal getDocumentFolderHelper() {
        // The helper is looked up on first use and reused for the life of this handler.
        if (mDocumentFolderHelperLocal != null) {
            return mDocumentFolderHelperLocal;
        }
        mDocumentFolderHelperLocal = (DocumentFolderHelperLocal) ServiceLocator.INSTANCE
                .getLocalObject(DocumentFolderHelperBean.class);
        return mDocumentFolderHelperLocal;
    }
}
