/*
 * Decides whether a sender's email address may edit, comment on, or add artifacts to a tracker,
 * and applies edits and creations that arrive by email. Each entry point turns the key string into
 * a project path through the core service, then asks the inherited getUsernameWithPermission for a
 * username holding the needed permission. A null username means the sender has no such user. Edit
 * and comment checks fall back to the artifact's creator when the address matches and that creator
 * can still create artifacts in the tracker. Methods that act on data set the current user before
 * calling the tracker service and clear the user context in a finally block. Checked service
 * failures come back to the caller as RemoteException with the original as cause.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.integration.EmailIntegrationListener;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.ValueMap;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Email integration listener for trackers and their artifacts.
 */
public class TrackerListener extends EmailIntegrationListener
{
    /**
     * True only when the artifact exists and a user tied to the address holds EDIT on it in its
     * project. There is no creator fallback here, so a creator who only has VIEW gets false.
     */
    public boolean isEditableArtifact( String emailAddress, String artifactIdStr )
    {
        ArtifactKey artifactId = new ArtifactKey(artifactIdStr);

        CoreService coreService = ServiceUtil.getCoreService();

        ItemPath itemPath;
        try
        {
            itemPath = coreService.getItemPath(artifactId);
        }
        catch( NoSuchObjectException e )
        {
            // An unknown artifact id is reported as not editable rather than raised as an error.
            return false;
        }

        String user = this.getUsernameWithPermission(
                emailAddress,
                itemPath.getProjectPath(),
                ArtifactType.CATEGORY_EDIT.EDIT,
                artifactId );

        return ( user != null );
    }

    /**
     * Checks three things in order. VIEW is required, and without it the result is false. EDIT is
     * then enough on its own. Otherwise the sender must be the artifact's creator, as checked by
     * getValidCreatorWithEmailAddress.
     */
    public boolean isCommentableArtifact( String emailAddress, String artifactId )
    {
        ArtifactKey artifactKey = new ArtifactKey(artifactId);

        CoreService coreService = ServiceUtil.getCoreService();

        ItemPath itemPath;

        try
        {
            itemPath = coreService.getItemPath(artifactKey);
        }
        catch( NoSuchObjectException e )
        {
            return false;
        }

        String user = this.getUsernameWithPermission(
                emailAddress,
                itemPath.getProjectPath(),
                ArtifactType.CATEGORY_VIEW.VIEW,
                artifactKey );

        if ( user == null )
            return false;

        // The try starts right after this call, so the finally block clears the user context on
        // every exit below, including each early return.
        this.setCurrentUser(user);
        try
        {

        // An editor may comment without being the creator, so EDIT is checked before the artifact
        // is fetched.
        user = this.getUsernameWithPermission(
                emailAddress,
                itemPath.getProjectPath(),
                ArtifactType.CATEGORY_EDIT.EDIT,
                artifactKey );

        if ( user != null )
            return true;

        TrackerService trackerService = ServiceUtil.getTrackerService();
        ArtifactDO artifactDO;
        try
        {
            artifactDO = trackerService.getArtifactData( new ArtifactKey( artifactId ) );
        }
        catch( NoSuchObjectException e )
        {
            // The artifact can no longer be read even though its path resolved above, and that
            // case also counts as not commentable.
            return false;
        }

        // The creator fallback only passes when the creator's email equals the sender's address
        // and the creator still holds CREATE_ARTIFACT on the artifact's folder.
        String username = getValidCreatorWithEmailAddress( artifactDO, emailAddress );
        return username != null;
        }
        finally
        {
            this.clearUserContext();
        }
    }

    /**
     * True when the tracker exists and a user tied to the address holds CREATE_ARTIFACT on it in
     * its project.
     */
    public boolean isFillableTracker( String emailAddress, String trackerIdStr )
    {
        TrackerKey trackerId = new TrackerKey( trackerIdStr );

        CoreService coreService = ServiceUtil.getCoreService();

        FolderPath folderPath;
        try
        {
            folderPath = coreService.getFolderPath(trackerId);
        }
        catch( NoSuchObjectException e )
        {
            return false;
        }


        String user = this.getUsernameWithPermission(
                emailAddress,
                folderPath.getProjectPath(),
                TrackerType.CATEGORY_CREATE.CREATE_ARTIFACT,
                trackerId);

        return ( user != null );
    }

    /**
     * Edit an artifact by an emailAddress.
     *
     * @param fromEmail the email address of the sender.
     * @param artifactIdStr the id of the artifact
     * @param content the message content to apply to the artifact
     * @param attachments the attachments to add to the artifact.
     * @throws RemoteException if the artifact cannot be edited.
     */
    public void editArtifactByEmail( String fromEmail, String artifactIdStr, String content, List attachments )
            throws RemoteException
    {
        try
        {
            ArtifactKey artifactId = new ArtifactKey( artifactIdStr );

            CoreService coreService = ServiceUtil.getCoreService();

            ItemPath itemPath = coreService.getItemPath( artifactId );

            // VIEW is required before anything is read. Without it the request stops with
            // "permission denied".
            String user = this.getUsernameWithPermission(
                    fromEmail,
                    itemPath.getProjectPath(),
                    ArtifactType.CATEGORY_VIEW.VIEW,
                    artifactId );

            if ( user == null )
                throw new RemoteException("permission denied");

            // The user is set before the EDIT check and the artifact read, and the finally block
            // clears it whatever happens afterwards.
            this.setCurrentUser(user);

            user = this.getUsernameWithPermission(
                    fromEmail,
                    itemPath.getProjectPath(),
                    ArtifactType.CATEGORY_EDIT.EDIT,
                    artifactId );

            TrackerService trackerService = ServiceUtil.getTrackerService();
            // The artifact is fetched before the fallback, because the creator check needs its
            // createdBy and folder.
            ArtifactDO artifactDO = trackerService.getArtifactData( artifactId );

            // A sender without EDIT is accepted only as the artifact's creator.
            if ( user == null )
            {
                user = getValidCreatorWithEmailAddress( artifactDO, fromEmail );
                if ( user == null )
                    throw new RemoteException("permission denied");
            }

            // Attachments are processed only after every permission check has passed, so a denied
            // sender's files never reach processAttachments.
            StoredFileDO[] fileAttachmentArray = processAttachments( attachments );

            // The artifact data is passed back as fetched, together with the mail body and the
            // stored files.
            trackerService.setArtifactData(artifactDO, content, fileAttachmentArray);
        }
        catch( IOException e )
        {
            // RemoteException is a subclass of IOException, so the "permission denied" exceptions
            // thrown above also land here. They are rewrapped with this message, and the original
            // is kept as the cause.
            throw new RemoteException("failed to store attachments", e);
        }
        catch( VersionMismatchException e )
        {
            // Each remaining checked failure is rewrapped with the same message, keeping the
            // original as its cause.
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( NoSuchObjectException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( ArtifactFieldRequiredException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( InvalidUsernameException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( FieldValueLengthException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( InvalidFieldValueException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( TransitionViolationException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( DependencyViolationException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        catch( PlanningFolderRuleViolationException e )
        {
            throw new RemoteException("failed to edit artifact", e);
        }
        finally
        {
            // This runs even when the request was denied before setCurrentUser was reached.
            this.clearUserContext();
        }
    }

    /**
     * Returns the value of the first field value flagged as default, or null when none is flagged
     * or the array is empty.
     */
    private String getDefaultValueForField( FieldDO field )
    {
        FieldValueDO[] fieldValues = field.getFieldValues();
        for ( int i = 0; i < fieldValues.length; i++ )
        {
            FieldValueDO fieldValue = fieldValues[i];
            if ( fieldValue.getIsDefault() )
                  return fieldValue.getValue();
        }
        return null;
    }

    /**
     * Puts a field's default into flexValues according to its display type. Any type not handled
     * below throws RemoteException, which aborts the whole artifact creation.
     */
    private void setDefaultValueForField( FieldDO field, ValueMap flexValues )
            throws RemoteException
    {
        if ( FieldDisplayType.TEXT.equals( field.getFieldDisplayType() ))
        {
            String defaultValue = field.getDefaultTextValue();
            // Empty default text leaves the field out of the map instead of storing an empty
            // value.
            if (!StringUtil.isEmpty(defaultValue))
                flexValues.putValue( field.getName(), field.getDefaultTextValue() );

        }
        else if ( FieldDisplayType.DROPDOWN.equals( field.getFieldDisplayType() ))
        {
            FieldValueDO[] fieldValues = field.getFieldValues();
            for ( int i = 0; i < fieldValues.length; i++ )
            {
                FieldValueDO fieldValue = fieldValues[i];
                // Every flagged value is put under the same name, so the last one wins. This
                // differs from getDefaultValueForField, which takes the first.
                if ( fieldValue.getIsDefault() )
                    flexValues.putValue( field.getName(), fieldValue.getValue() );
            }
        }
        else if ( FieldDisplayType.MULTISELECT.equals( field.getFieldDisplayType() ))
        {
            FieldValueDO[] fieldValues = field.getFieldValues();

            Set defaultValues = new HashSet();

            for ( int i = 0; i < fieldValues.length; i++ )
            {
                FieldValueDO fieldValue = fieldValues[i];
                if ( fieldValue.getIsDefault() )
                    defaultValues.add( fieldValue.getValue() );
            }
            // The field is always put, even with an empty array. For values A (default), B and C
            // (default) the set holds A and C in HashSet order, and any duplicate values collapse
            // to one.
            flexValues.putValues( field.getName(), (String[])defaultValues.toArray(new String[defaultValues.size()]) );
        }
        else if ( FieldDisplayType.USER.equals( field.getFieldDisplayType() ))
        {
            // User keys are put only when the field defines them.
            if ( field.getDefaultUserKeys() != null )
                flexValues.putUserKeys(field.getName(), field.getDefaultUserKeys());
        }
        else if ( FieldDisplayType.DATE.equals( field.getFieldDisplayType() ))
        {
           // Only required date fields get a default, and it is the current time at the moment of
           // creation. Optional date fields stay unset.
           if ( field.getIsRequired() )
                flexValues.putDate( field.getName(), new Date() );
        }
        else
          throw new RemoteException("unknown field type");
    }


    /**
     * Create an artifact by email
     *
     * @param fromEmail the email address of the sender.
     * @param trackerIdStr the id of the tracker
     * @param title the title of the new artifact.
     * @param content the description of the new artifact.
     * @param attachments the attachments to add to the artifact.
     * @throws RemoteException if the artifact cannot be created.
     */
    public void createArtifactByEmail( String fromEmail, String trackerIdStr, String title, String content, List attachments )
            throws RemoteException, NoSuchObjectException
    {
        try
        {
            TrackerKey trackerKey = new TrackerKey( trackerIdStr );

            CoreService coreService = ServiceUtil.getCoreService();

            FolderPath folderPath = coreService.getFolderPath( trackerKey );

            // Filing an artifact needs CREATE_ARTIFACT on the tracker in its project.
            String user = this.getUsernameWithPermission(
                    fromEmail,
                    folderPath.getProjectPath(),
                    TrackerType.CATEGORY_CREATE.CREATE_ARTIFACT,
                    trackerKey );

            if ( user == null )
                throw new RemoteException("permission denied");

            // The user is set before any tracker reads, and the finally block clears it on every
            // exit.
            this.setCurrentUser(user);

            TrackerService trackerService = ServiceUtil.getTrackerService();

            TrackerDO tracker = trackerService.getTrackerData( trackerKey );

            // Title and description are checked after the permission check and before any defaults
            // or attachments are handled.
            StringUtil.validateStringNotEmpty( "Title", title );
            StringUtil.validateStringNotEmpty( "Description", content );

            // Each of these four stays null when the tracker has no custom field of that name or
            // no value of it is flagged as default.
            String defaultGroup = null;
            String defaultCategory = null;
            String defaultStatus = null;
            String defaultCustomer = null;

            ValueMap defaultFlexValues = new ValueMap();
            Map customFieldMap = trackerService.getCustomFieldMap( tracker.key() );

            Set fieldEntries = customFieldMap.entrySet();
            Iterator iterator =  fieldEntries.iterator();

            while( iterator.hasNext() )
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                String fieldName = (String) entry.getKey();
                FieldDO field = (FieldDO) entry.getValue();

                // Names must match exactly. Any other custom field is ignored here.
                if ( fieldName.equals("status") )
                    defaultStatus = getDefaultValueForField( field );
                else if ( fieldName.equals("group") )
                    defaultGroup = getDefaultValueForField( field );
                else if ( fieldName.equals("category") )
                    defaultCategory = getDefaultValueForField( field );
                else if ( fieldName.equals("customer") )
                    defaultCustomer = getDefaultValueForField( field );
            }

            // Every flex field is given its default. A field with an unhandled display type aborts
            // creation before any attachments are stored.
            Map flexFieldMap = trackerService.getFlexFieldMap( tracker.key() );
            Set flexEntries = flexFieldMap.entrySet();

            iterator = flexEntries.iterator();

            while( iterator.hasNext() )
            {
                Map.Entry entry = (Map.Entry) iterator.next();

                FieldDO field = (FieldDO) entry.getValue();
                setDefaultValueForField( field, defaultFlexValues );
            }

            StoredFileDO[] fileAttachmentArray;
            try
            {
                fileAttachmentArray = processAttachments( attachments );

            }
            catch( IOException e )
            {
                // Only this inner catch handles IOException. A RemoteException from the permission
                // check above is not caught here and reaches the caller unchanged.
                throw new RemoteException("failed to store attachments", e);
            }

            // From the sender, only the title, the content and the attachments are used. Every
            // other argument is a fixed value or one of the defaults gathered above.
            trackerService.createArtifact(
                tracker.key(),
                title,
                content,
                defaultGroup,
                defaultCategory,
                defaultStatus,
                defaultCustomer,
                0,0,
                false,
                null,
                null,
                defaultFlexValues,
                fileAttachmentArray );

        }
        catch( FieldException e )
        {
            // Checked failures are rewrapped, keeping the original as the cause.
            // NoSuchObjectException is declared in the throws clause, but when raised inside the
            // try it is caught below and wrapped like the rest.
            throw new RemoteException("failed to create artifact", e);
        }
        catch( InvalidUsernameException e )
        {
            throw new RemoteException("failed to create artifact", e);
        }
        catch( ArtifactFieldRequiredException e )
        {
            throw new RemoteException("failed to create artifact", e);
        }
        catch( NoSuchObjectException e )
        {
            throw new RemoteException("failed to create artifact", e);
        }
        catch( FieldValueLengthException e )
        {
            throw new RemoteException("failed to create artifact", e);
        }
        catch( InvalidFieldValueException e )
        {
            throw new RemoteException("failed to create artifact", e);
        }
        catch( TransitionViolationException e )
        {
            throw new RemoteException("failed to create artifact", e);
        }
        catch( PlanningFolderRuleViolationException e )
        {
            throw new RemoteException("failed to create artifact", e);
        }
        finally
        {
            this.clearUserContext();
        }

    }

    /**
     * Returns the creator's username when the creator's email equals the given address and the
     * creator holds CREATE_ARTIFACT on the artifact's folder, and null otherwise.
     */
    private String getValidCreatorWithEmailAddress( ArtifactDO artifact, String email )
    {
        try
        {
            UserService userService = ServiceUtil.getUserService();
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();

            UserDO user = userService.getUserData( artifact.getCreatedBy() );
            // The comparison uses String.equals, so an address that differs only in letter case is
            // rejected.
            if (!user.getEmail().equals( email ) )
                return null;
            if (!accessControlService.hasPermission(
                user.getUsername(),
                artifact.getPath().getProjectPath(),
                TrackerType.CATEGORY_CREATE.CREATE_ARTIFACT,
                artifact.getFolderId() ) )
            {
                return null;
            }
            return user.getUsername();
        }
        catch( InvalidUsernameException e )
        {
            // The checked exception is rethrown unchecked, so callers of this helper do not handle
            // it.
            throw new SfSystemException(e);
        }
    }
}
