package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.CommitKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Defines the Commit bean's local home interface, which specifies how Commit beans
 * are created, found, or deleted.
 */
public interface CommitLocalHome extends SfEntityLocalHome {

    /** Names under which the local home interface is looked up */
	public static final String	COMP_NAME	= "java:comp/env/ejb/CommitLocal";
    /**
     * JNDI_NAME is the application-scoped global name of this home, and COMP_NAME is its name in
     * the component environment. The create arguments folder and title are not stored on the
     * commit row. They go to the item extension made in ejbPostCreate.
     */
    public static final String	JNDI_NAME	= "java:app/saturn/Commit!com.jalvinex.sf.server.apps.scm.CommitLocalHome";

    /**
     * Returns a Commit that is a representation of an commit in the database.
     *
     * @param commitKey      commit key
     * @param folder         the folder that contains the commit.
     * @param title          the title of the commit.
     * @param commitMessage  the commit message of the commit.
     * @return reference to a local Commit
     * @throws CreateException if the commit cannot be created.
     */
    public CommitLocal create(CommitKey commitKey, Folder folder, String title, String commitMessage)
            throws CreateException;

    /**
     * Returns the Commit with the specified primary key.
     *
     * @param primaryKey primary key
     * @return reference to a local commit
     */
    public CommitLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
