/*
 * Works in a fresh project. It creates a document folder under the project's document application
 * folder, stores text through the raw file storage and creates a document that refers to the
 * stored content. The folder, the document and its first version are then checked by reading and
 * by listing. Next it opens a review of version 1 with the admin as reviewer, answers it with an
 * attached stored file, and closes it with a comment. The content is stored before createDocument
 * because the document only takes its key and size.
 */
package com.jalvinex.sf.server.docman;

import com.jalvinex.sf.server.api.docman.DocMan;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentFolderRow;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.docman.DocumentConstants;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentRow;
import com.jalvinex.sf.server.services.docman.ReviewResponseList;
import com.jalvinex.sf.server.services.docman.ReviewResponseRow;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Document manager jobs through the API stubs: a document folder and a document in a new project, read back
 * and listed with its version's file; a review of it answered with a file and closed with a comment.
 */
public class DocManJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createFolderAndDocumentAndReviewIt() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        DocMan docMan = (DocMan) ServerTestSupport.api(DocMan.class);
        String name = "m" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        DocumentFolderDO folder = docMan.createDocumentFolder(admin,
                DocManApplication.getApplicationFolder(project.getPath()), "specs", "Specs", "specifications");
        // The folder is read back by the path returned from createDocumentFolder.
        assertEquals("Specs", docMan.getDocumentFolderData(admin, folder.getPath()).getTitle());

        DocumentFolderList folders = docMan.listDocumentFolders(admin,
                DocManApplication.getApplicationFolder(project.getPath()), null, true);
        boolean found = false;
        for (int i = 0; i < folders.size(); i++) {
            found |= "Specs".equals(((DocumentFolderRow) folders.get(i)).getTitle());
        }
        assertTrue("document folder is listed", found);

        String text = "The plan.";
        FileStorageService files = (FileStorageService) ServiceManager.getService("FileStorageService");
        // storeTextFile returns a GuidKey for the raw content. That key is what createDocument and
        // the review attachment refer to.
        GuidKey content = files.getRawFileStorage().storeTextFile(text, "UTF-8");
        DocumentDO doc = docMan.createDocument(admin, folder.getPath(), "Plan", "the plan", "first", Locale.ENGLISH,
                "text/plain", "plan.txt", content, text.length(), null, DocumentConstants.VERSION_STATUS_DRAFT, false);
        DocumentDO read = docMan.getDocumentData(admin, doc.getPath());
        assertEquals("Plan", read.getTitle());
        assertEquals("plan.txt", read.getFileName());

        DocumentList docs = docMan.listDocuments(admin, folder.getPath(), null);
        found = false;
        for (int i = 0; i < docs.size(); i++) {
            found |= "Plan".equals(((DocumentRow) docs.get(i)).getTitle());
        }
        assertTrue("document is listed", found);
        // Index 0 is the only version so far, the draft created above.
        DocumentRow version = (DocumentRow) docMan.listDocumentVersions(admin, doc.getPath(), null).get(0);
        assertEquals("plan.txt", version.getFileName());
        assertEquals(Long.valueOf(text.length()), version.getFileSize());

        DocumentReviewDO review = docMan.createReview(admin, doc.getPath(), 1, "Check the plan", "please",
                new Date(System.currentTimeMillis() + 86400000L), new String[] {"admin"}, new String[0], false);
        StoredFileDO notes = new StoredFileDO();
        notes.setRawFileId(files.getRawFileStorage().storeTextFile("notes", "UTF-8"));
        notes.setFileName("notes.txt");
        notes.setMimeType("text/plain");
        // The size 5 is the length of "notes", which as ASCII text is also its UTF-8 byte count.
        notes.setFileSize(5);
        docMan.submitReviewResponse(admin, review.key(), "fine", notes);
        ReviewResponseList responses = docMan.listReviewResponses(admin, review.key());
        ReviewResponseRow response = (ReviewResponseRow) responses.get(0);
        assertNotNull(response.getId());
        // The single stored file sent with the response counts as one attachment.
        assertEquals(Integer.valueOf(1), response.getAttachmentCount());

        docMan.closeReview(admin, review.key(), "Agreed by all");
        DocumentReviewDO closed = docMan.getDocumentReviewData(admin, review.key());
        // A fresh read after closeReview must show the closed status and the closing comment.
        assertEquals(DocumentConstants.REVIEW_STATUS_CLOSED, closed.getStatus());
        assertEquals("Agreed by all", closed.getCloseReviewCommentaryText());
    }
}
