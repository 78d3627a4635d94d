package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.relationship.Relatable;

import java.lang.reflect.Constructor;

/**
 * Key for a object, i.e. a link between a particular project, user, artifact, or other object and its guid.
 * Subclasses should provide a more descriptive getType() method for interrogating what object the key actually
 * points to.
 *
 */
public abstract class ObjectKey implements SfKey, Relatable {
    /**
     * Generated serial version UID.
     */
    static final long serialVersionUID = -284785231815924483L;

    /**
     * GUID for the object
     */
    private String mId;

    /**
     * Logger
     */
    private static final transient Logger smLogger = Logger.getLogger(ObjectKey.class);

    /**
     * Create an ObjectKey from it guid as a String. Final subclasses should provide a constructor
     * with the same signature which passes on the guid argument to super().
     * @param id guid for the object.
     */
    protected ObjectKey(String id) {
        // Every id must start with its type's prefix. id must be non-null. getObjectType() is
        // called from this superclass constructor, before subclass fields are set.
        if (!id.startsWith(getObjectType().getPrefix())) {
            // Bad id passed in, throw exception
            ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
            // The registry lookup is used only to name the expected key class in the log. The
            // constructor still throws.
            ObjectKey key = applicationRegistryService.getObjectKey(id);
            smLogger.error("Invalid id for this key type.\nObject type = " + getObjectType() + "\n" +
                    "Key class = " + getClass().getName() + "\n" +
                    "Required prefix = " + getObjectType().getPrefix() + "\n" +
                    "Id provided = " + id + "\n" +
                    "You probably should have used a " + key.getClass());
            throw new SfSystemException("Invalid id: " + id);
        } else {
            mId = id;
        }
    }

    /** {@inheritDoc} */
    public abstract ObjectType getObjectType();

    /**
     * Convenience method for getting the correct subclass of ObjectKey based on its guid.
     *
     * @param id guid for the object.
     * @return an object key for the server type associated with that id, as resolved by the
     * application registry service.
     */
    public static ObjectKey createObjectKey(String id) {
        // The registry chooses the ObjectKey subclass from the id.
        ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
        return applicationRegistryService.getObjectKey(id);
    }

    /**
     * Create an ObjectKey of a specific type from its fully-qualified class and its guid as a String.
     *
     * @param keyClass class of the key as a string
     * @param guid guid for the object.
     * @return an object key
     */
    public static ObjectKey createObjectKey(String keyClass, String guid) {
        try {
            // keyClass must be a fully qualified class name with a public String constructor. Any
            // failure is wrapped in SfSystemException, including a prefix mismatch thrown by that
            // constructor.
            Class clazz = Class.forName(keyClass);
            Constructor constructor = clazz.getConstructor(new Class[] { String.class });
            return (ObjectKey) constructor.newInstance(new Object[] {guid});
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Determine equality based on equality of guids. Integrated application keys are compared
     * by their glpl id instead.
     *
     * @param obj object to compare the key with 
     * @return true if key refer to the same object
     */
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey) obj;
            String thisId = mId;
            String otherId = otherKey.getGuid();

            // Integrated application keys are compared by their glpl id
            if (this instanceof IntegratedAppObjectKey) {
                // Each side is replaced by its getGlplId() independently. An integrated key can
                // therefore equal a plain key whose guid matches that id.
                thisId = ((IntegratedAppObjectKey) this).getGlplId();
            }
            if (obj instanceof IntegratedAppObjectKey) {
                otherId = ((IntegratedAppObjectKey) otherKey).getGlplId();
            }

            return thisId.equals(otherId);
        } else {
            return false;
        }
    }

    /**
     * Use hashCode of id as the hash code.
     *
     * @return hashcode
     */
    public int hashCode() {
        if ("".equals(mId))
            return 0;
        else
            return mId.hashCode();
    }

    /** {@inheritDoc} */
    public String getGuid() {
        return mId;
    }

    /** {@inheritDoc} */
    public String getPrefix() {
        return getObjectType().getPrefix();
    }

    /** Returns the guid for the object.
     *
     * @return the guid
     */
    public String toString() {
        return mId;
    }

    /**
     * Set the key's id. This method is unsafe since it could render the key in an inconsistent
     * state.
     *
     * @param guid the new id of the object.
     */
    public void unsafeSetGuid(String guid) {
        // Unlike the constructor, this does no prefix check.
        mId = guid;
    }

    /**
     * Convert from an ObjectKey to a String.
     *
     * @param object object to convert
     */
    public final String convertToString(Object object) {
        // The argument is converted, not this key. The key serves only as a type handler here.
        if (object instanceof ObjectKey) {
            return ((ObjectKey) object).getGuid();
        } else {
            throw new InvalidConversionException();
        }
    }

    /** {@inheritDoc} */
    public int compareTo(Object o) {
        SfKey key2 = (SfKey) o;
        String guid2 = key2.getGuid();

        //if both keys are same length, just compare them alphabetically
        if (this.getGuid().length() == guid2.length()) return this.getGuid().compareTo(guid2);

        //otherwise, get both prefixes and compare them alphabetically
        String prefix1 = this.getPrefix();
        // Guids of different lengths are ordered by prefix first. When prefixes match, the
        // suffixes are compared as numbers: "news9" sorts before "news10", though string order
        // would reverse them.
        String prefix2 = key2.getPrefix();
        int result = prefix1.compareTo(prefix2);

        //if prefixes are the same, compare the id numbers
        if (result == 0) {
            //but keys with a "glpl" prefix are compared alphabetically
            if (prefix1.startsWith("glpl"))	return this.getGuid().compareTo(guid2);
            else {
                // Suffixes must be decimal integers within int range, or new Integer throws
                // NumberFormatException.
                Integer suffix1 = new Integer(this.getGuid().substring(prefix1.length()));
                Integer suffix2 = new Integer(guid2.substring(prefix2.length()));
                return suffix1.compareTo(suffix2);
            }
        }
        //otherwise, return the original comparison between just the prefixes
        else return result;
    }
}
