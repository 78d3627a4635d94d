/*
 * Uploads, removes and lists custom event handler jars, keeping three things in step: jar files
 * under the events data directory, the handler cache in CustomEventProcessor, and one
 * container-managed CustomEventHandler row per handler. An add checks the caller's system-tools
 * view permission and rejects path-like or duplicate names. It then copies the upload to disk and
 * parses it into a RegisteredEventProcessor, and only then creates the row, sends a create
 * notification and writes an audit entry. A delete finds the row by key, removes the jar and
 * expires the cache, then removes the row, notifies and audits.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.CustomEventHandlerFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.event.CustomEventHandlerDO;
import com.jalvinex.sf.server.services.event.CustomEventHandlerEvent;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.types.CustomEventHandlerKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SysToolsType;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * CustomEventHandlerServiceImpl's helper Bean.
 *
 */

public abstract class CustomEventHandlerHelperBean implements SessionBean {

    /**
     * Action tags passed to addAuditEntry and stored as the audit operation; any value other than
     * CREATE is audited as a delete.
     */
    private static final String CREATE = "create";
    private static final String DELETE = "delete";


    /**
     * Add Custom Event Handler.
     *
     * @param jarName     Name of the jar file
     * @param inputStream The input stream for the parsed jar file.
     */
    public void addCustomEventHandler(final String jarName, InputStream inputStream) throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException {

        // Checked before anything touches the disk, so a caller without view permission on the
        // root project's system tools category leaves no file behind.
        boolean hasViewPermission = hasSysToolsPermission();
        if (!hasViewPermission) {
            throw new RBACPermissionDeniedException();
        }

        // The jar name must be a plain file name inside the events directory.
        if (!new File(jarName).getName().equals(jarName)) {
            // For example, "../x.jar" or "lib/x.jar" has the file name "x.jar", which differs from
            // the input, so it is rejected before any path is built from it.
            throw new InvalidNameException("Invalid Name. " + jarName);
        }

        final File eventJarDir = new File(SfPaths.dataPath("events"));
        final String newName = jarName;

        // The filter matches only the exact name; listFiles returns null when the directory does
        // not exist yet or cannot be read.
        File[] jarFiles = eventJarDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.equals(newName);
            }
        });

        // A null result counts as no clash, so the very first upload passes even though the events
        // directory is only created later, by writeJarFile.
        if (!(jarFiles == null) && !(jarFiles.length == 0)) {
            throw new InvalidNameException("Invalid Name. Event Handler with " + jarName + "already Exists.");
        }

        RegisteredEventProcessor processor;

        try {
            // The jar must be on disk before parsing because the EventClassLoader below is built
            // from the file, not from the stream.
            writeJarFile(jarName, inputStream);
            processor = null;
        } catch (IOException e) {
            throw new SfSystemException(e);
        }
        try {
            EventClassLoader loader = new EventClassLoader(new File(SfPaths.dataPath("events"), jarName));
            // Building the processor is the parse step; any exception from here to the end of the
            // block lands in the catch below, including the SfSystemException thrown for a
            // CreateException.
            processor = new RegisteredEventProcessor(loader);

            // If the parsing doesn't throw an exception, add it to the database.
            if (processor != null) {
                // Only when the cache reports that the handler was not already there are a row, a
                // create notification and an audit entry produced; otherwise the jar stays on disk
                // and no row is added.
                boolean alreadyAddedToDB = CustomEventProcessor.addToEventHandlerCache(processor);
                if (!alreadyAddedToDB) {
                    try {

                        // The row's name is the jar file name, which delete later uses to locate
                        // the jar and addAuditEntry uses to find the row.
                        CustomEventHandlerLocal customEventHandlerLocal = CustomEventHandlerUtil.localHome().create(jarName, processor.getDescription());
                        // The data object needs the id the container assigned on create, and
                        // addAuditEntry finds rows by name, so both must come after the create
                        // call.
                        CustomEventHandlerDO customEventHandlerDO = getCustomEventHandler(customEventHandlerLocal);
                        CustomEventHandlerEvent.notifyCreate(customEventHandlerDO);
                        addAuditEntry(jarName, CREATE);
                    } catch (CreateException e) {
                        throw new SfSystemException(e);
                    }
                }
            }
        } catch (Exception e) {
            File invalidJar = new File(SfPaths.dataPath("events"), jarName);
            // Deleting the rejected jar means a retry under the same name is not stopped by the
            // duplicate-file check above.
            invalidJar.delete();
            //remove the invalid jar; the user needs to upload the jar again
            throw new InvalidEventJarException("Error Parsing Jar File", e);
        }

    }

    /**
     * Map the Local Object to CustomEventHandlerDO Object.
     *
     * @param customEventHandler The local bean for Custom Event Handler to convert to a data object.
     * @return The data object for the Custom Event Handler.
     */
    public static CustomEventHandlerDO getCustomEventHandler(
            CustomEventHandlerLocal customEventHandler) {
        ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
        CustomEventHandlerDO customEventHandlerDO = new CustomEventHandlerDO();
        // The entity's string id is turned into an ObjectKey through the application registry;
        // name and description are copied as they are.
        ObjectKey key = applicationRegistryService.getObjectKey(customEventHandler.getId());
        customEventHandlerDO.setId(key);
        customEventHandlerDO.setName(customEventHandler.getName());
        customEventHandlerDO.setDescription(customEventHandler.getDescription());
        return customEventHandlerDO;
    }

    /**
     * AddAndAudit entry for add or delete actions for event jars.
     *
     * @param jarName eventHandler Name.
     * @param action  create or delete.
     * @throws SfSystemException SF System Exception
     */
    private void addAuditEntry(String jarName, String action) {
        ServiceUtil.getAuditingService();
        String operation = null;
        String changeField = null;
        String description = null;

        // CREATE maps to the "$create" field and an "Added" description; every other action maps
        // to "$delete" and "Deleted".
        if (CREATE.equals(action)) {    //Creating Event Jar
            operation = CREATE;
            changeField = "$create";
            description = "Added Event Handler: " + jarName;

        } else { //Deleting Event Jar
            operation = DELETE;
            changeField = "$delete";
            description = "Deleted Event Handler: " + jarName;
        }

        // One change, with no old value and the jar name as the new value, is shared by every
        // audit entry written below.
        AuditChange change = new AuditChange(changeField, AuditingPropertyType.CUSTOM_EVENT_HANDLER_KEY, null, jarName);
        Collection auditChanges = new ArrayList();
        auditChanges.add(change);
        final Collection cehList;
        CustomEventHandlerLocal cehLocal = null;

        try {
            // Rows are matched by name, so one audit entry is written per matching row, and an
            // empty result writes none.
            cehList = CustomEventHandlerUtil.localHome().findByEventHandlerName(jarName);
        } catch (FinderException fe) {
            throw new SfSystemException(jarName);
        }
        if (!cehList.isEmpty()) {
            for (Iterator iterator = cehList.iterator(); iterator.hasNext();) {
                cehLocal = (CustomEventHandlerLocal) iterator.next();
                // Each entry is keyed by the matching row's own id, wrapped in a
                // CustomEventHandlerKey.
                ServiceUtil.getAuditingService().createAuditEntry(new CustomEventHandlerKey(cehLocal.getId()), operation, auditChanges, description, AuditChangeStatus.SET);
            }
        }
    }

    /**
     * Delete a custom event handler.
     *
     * @param eventHandlerKey The key indicating which event handler to delete.
     */
    public void deleteCustomEventHandler(String eventHandlerKey) throws NoSuchObjectException {
        // Unlike addCustomEventHandler, a missing permission surfaces wrapped in an
        // SfSystemException rather than as a checked RBACPermissionDeniedException.
        if (!hasSysToolsPermission()) {
            throw new SfSystemException(new RBACPermissionDeniedException());
        }
        CustomEventHandlerLocal cehLocal = null;
        try {
            cehLocal = CustomEventHandlerUtil.localHome().findByPrimaryKey(eventHandlerKey);
        } catch (FinderException fe) {
            // An unknown key becomes the checked NoSuchObjectException before any file or row is
            // touched.
            throw new NoSuchObjectException(eventHandlerKey);
        }
        // The name and the data object are read before remove, since an entity cannot be read once
        // it has been removed.
        String jarName = cehLocal.getName();
        File jarFile = new File(SfPaths.dataPath("events"), cehLocal.getName());
        // The jar file is deleted and the handler cache expired before the database row is
        // removed.
        jarFile.delete();
        CustomEventProcessor.expireEventHandlerCache();

        try {
            CustomEventHandlerDO customEventHandlerDO = getCustomEventHandler(cehLocal);
            cehLocal.remove(); //remove the database entry.
            CustomEventHandlerEvent.notifyDelete(customEventHandlerDO);
            addAuditEntry(jarName, DELETE);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (EJBException e) {
            // Container EJBExceptions from the removal or the notification are wrapped the same
            // way as RemoveException.
            throw new SfSystemException(e);
        }

    }

    /**
     * Gets all Event Jars registered.
     *
     * @return List of CustomEventHandlerDO objects.
     */
    public CustomEventHandlerList listEventHandlers() {
        CustomEventHandlerFields fields = new CustomEventHandlerFields();
        Query query = CustomEventHandlerList.getBaseQuery(fields);
        // Rows come back ordered by the name field, and the query itself fills them into a fresh
        // CustomEventHandlerList.
        query.addOrderByColumn(query.getFieldElement("name"));
        CustomEventHandlerList results = (CustomEventHandlerList) query.execute(new CustomEventHandlerList());
        return results;
    }

    /**
     * Actually write the jar file to the file system.
     *
     * @param jarName     Name of the jar file
     * @param inputStream The input stream for the parsed jar file.
     */
    private void writeJarFile(String jarName, InputStream inputStream) throws IOException {
        File eventsDir = new File(SfPaths.dataPath("events"));

        // mkdirs also creates any missing parent directories; its result is not checked, so a
        // failure shows up as an IOException when the file is opened.
        if (!eventsDir.exists()) {
            eventsDir.mkdirs(); //Creates the events directory if it doesn't exist
        }
        File file = new File(eventsDir, jarName);
        byte[] buf = new byte[4096];
        BufferedInputStream is = new BufferedInputStream(inputStream, 4096);
        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            int n;
            try {
                // Copies in chunks of up to 4096 bytes; read returns the count actually filled, so
                // only n bytes are written each time, and -1 ends the loop.
                while ((n = is.read(buf, 0, buf.length)) != -1) {
                    os.write(buf, 0, n);
                }
            }

            finally {
                os.close();
            }
        }

        finally {
            // This method owns closing the caller's stream, and closes it even if the output file
            // cannot be opened or the copy fails.
            is.close();
        }
    }

    private boolean hasSysToolsPermission() {
        // user's permission
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserSessionKey usersessionKey =
                (UserSessionKey) authService.getCurrentSessionKey();
        // check permission
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        // Both add and delete rely on this check: the current session must hold the system-tools
        // view permission at the root project path.
        return sfMain.hasGeneralPermission(usersessionKey, ProjectPath.ROOT_PROJECT_PATH, SysToolsType.CATEGORY_VIEW.VIEW);
    }
}
