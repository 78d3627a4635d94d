package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * ObjectType bean that manages entity bean persistence.
 */
public abstract class ObjectTypeBean extends SfEntityBean {

    /////////////////////////////////////////////////////////////////////////////
    // EJB Callback Methods
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Creates an entity instance based upon the specified parameters.
     *
     * @param name The name representing this object type.
     * @param application the application the object type belongs to
     * @param prefix the id prefix of the object type
     * @exception CreateException Thrown if an object type with the same name
     *      or prefix already exists.
     */
    public String ejbCreate(String name, String application,
                            String prefix) throws CreateException {

        // Make sure that no object type exists with a duplicate name
        ObjectTypeLocalHome localHome = (ObjectTypeLocalHome)getLocalHome();
        // The name check runs before the prefix check, so a type clashing on both is reported as a
        // duplicate name.
        try {
            // A FinderException means no match and is swallowed. The CreateException thrown here
            // is not a FinderException, so it escapes the catch and aborts creation.
            if (localHome.findByName(name) != null) {
                throw new CreateException("Object type already exists:" + name);
            }
        }
        catch (FinderException fe) {
            // No such object type exists
        }

        // Make sure that no object type exists with a duplicate prefix
        try {
            // Same pattern for the prefix: a found match aborts, and a FinderException means the
            // prefix is free.
            if (localHome.findByPrefix(prefix) != null) {
                throw new CreateException("Object type prefix already used:" + prefix);
            }
        }
        catch (FinderException fe) {
            // No such object type exists
        }

        // Set the fields
        setId(new ObjectTypeKey().getGuid());
        setName(name);
        setApplication(application);
        setPrefix(prefix);

        // A CMP bean's ejbCreate returns null; the container takes the primary key from the
        // persistent fields just set.
        return null;
    }



    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Get the system-wide unique identifier of this object type.
     * @return the identifier
     */
    public abstract String getId();


    /**
     * Set the system-wide unique identifier of this object type.
     * @param id the identifier
     */
    public abstract void setId(String id);


    /**
     * Returns the ObjectTypeKey object representing the key of this object type.
     *
     * @return the key object
     */
    public ObjectTypeKey key() {
        // A new key object is built from the stored id on every call.
        return new ObjectTypeKey(getId());
    }


    /**
     * Get the unique name of this object type.
     * @return the name
     */
    public abstract String getName();


    /**
     * Set the unique name of this object type.
     * @param name the name
     */
    public abstract void setName(String name);


    /**
     * Get the id prefix of this object type.
     *
     * @return the prefix
     */
    public abstract String getPrefix();


    /**
     * Set the id prefix of this object type.
     *
     * @param prefix for id generation
     */
    public abstract void setPrefix(String prefix);


    /**
     * Get the application to which this object type belongs.
     * @return the application name
     */
    public abstract String getApplication();


    /**
     * Set the application to which this object type belongs.
     * @param application the application name
     */
    public abstract void setApplication(String application);



    ///////////////////////////////////////////////////////////////////////////
    // Get-able Fields
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Get the ObjectType handle that represents this object type. This is
     * dynamically generated based on the name of the object type.
     * @return the ObjectType
     */
    public ObjectType getObjectType()
    {
        try {
            String packageName = ObjectType.class.getPackage().getName();
            // The class name is ObjectType's package plus the type name plus "Type". For a name
            // Foo that is <package>.FooType, whose public getType must be static because it is
            // invoked with a null target.
            Class clazz = Class.forName(packageName + "." + getName() + "Type");
            Method method = clazz.getMethod("getType", (Class[]) null);
            return (ObjectType)method.invoke(null, (Object[]) null);
        }
        catch (Exception e) {
            // Any reflection failure, including a missing class or method, is rethrown as
            // SfSystemException.
            throw new SfSystemException(e);
        }
    }


    /**
     * Get an ObjectKey object with the given GUID, of the key class
     * named after this object type.
     *
     * @param guid guid with which to construct the ObjectKey
     * @return the objectKey to return
     */
    public ObjectKey getObjectKey(String guid) {

        Class clazz = null;
        try {
            String packageName = ObjectType.class.getPackage().getName();
            // Same naming rule with "Key": a name Foo loads <package>.FooKey, which needs a public
            // constructor taking one String.
            clazz = Class.forName(packageName + "." + getName() + "Key");
            Constructor constructor = clazz.getConstructor(new Class [] {String.class});
            return (ObjectKey)constructor.newInstance(new Object [] {guid});
        }
        catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

}
