package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for TaskGroup entities. TaskGroupUtil looks it up through JNDI_NAME.
 */
public interface TaskGroupLocalHome extends SfEntityLocalHome
{
    /**
     * Component environment reference name for this home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/TaskGroupLocal";

    /**
     * Global application-scoped name. TaskGroupUtil uses it as given, or with the "local:ejb/"
     * prefix when running under WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/TaskGroup!com.jalvinex.sf.server.apps.taskmgr.TaskGroupLocalHome";


    /**
     * Creates a new TaskGroup folder.
     *
     * @param folderPath        path to the folder where the folder will be created.
     * @param name              name of the new folder, for internal use only.
     * @param displayName       the display name of this folder.
     * @param isOverdueConfig   overdue configuration.
     * @param status            status.
     * @param statusRollup      status rollup configuration.
     * @return group entity local object
     * @throws InvalidNameException          is thrown when the new folder name is not valid.
     * @throws ObjectAlreadyExistsException  the object already exists in the folder.
     * @throws CreateException               indicates that there is a system error during the creation of this object
     */
    public TaskGroupLocal create(FolderPath folderPath, String name, String displayName, boolean isOverdueConfig, String status, String statusRollup)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException;


    /**
     * Get children task groups.
     * @param projectPath       project path
     * @param folderPath parent folder path
     * @return collection of child task group local objects
     * @throws FinderException on error
     */
    Collection findChildTaskGroups(String projectPath, String folderPath) throws FinderException;

    /**
     * Finds the task group with the given id.
     * @param id                    the task group id
     * @return the local object
     * @throws FinderException thrown if there was a problem finding the object.
     */
    public TaskGroupLocal findByPrimaryKey(String id) throws FinderException;
}
