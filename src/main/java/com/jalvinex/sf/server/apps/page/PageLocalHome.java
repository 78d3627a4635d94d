/*
 * Local home for page entities: holds its environment and application JNDI names, creates a page
 * under a folder path with a title and visible and free-form flags, and finds pages by primary key
 * or by parent folder id and display position.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderPath;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PageLocalHome extends SfEntityLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/PageLocal";

    static final String JNDI_NAME = "java:app/saturn/Page!com.jalvinex.sf.server.apps.page.PageLocalHome";

    PageLocal create(FolderPath folderPath, String title, boolean visible, boolean freeForm) throws InvalidNameException, CreateException,
            ObjectAlreadyExistsException;

    PageLocal findPageByParentAndDisplayPosition(String parentFolderId, int displayPosition) throws FinderException;
    
    PageLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
