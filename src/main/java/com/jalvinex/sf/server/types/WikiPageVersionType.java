package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Represents the properties of a object type
 * @see ObjectType
 */
    public class WikiPageVersionType extends ObjectType implements Serializable {
        /**
        * The single instance of this class
        */
        private static ObjectType smType = new WikiPageVersionType();

    /**
     * Default constructor
     */
    private WikiPageVersionType() {
        // This type has no operation categories, so the singleton is the only static state that
        // depends on the constructor.
        super("Wiki", "WikiPageVersion");
    }

    /**
     * Constructor which sets the fields with these aditional parameters.
     * @param applicationName
     * @param objectTypeName
     */
    protected WikiPageVersionType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Getter for the singleton class instance
     * @return Class instance
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * The prefix associated with this class. Queries return items with a prefix. This is
     * how they are indentified which item they represent.
     * @return the prefix.
     */
    public String getPrefix() {
        // Five characters, one more than "wiki", so the two prefixes differ only by the trailing
        // "v".
        return "wikiv";
    }

    /**
     * Returns the type of key that is associated with this class
     * @return the object key.
     */
    public Class getKeyClass() {
        return WikiPageVersionKey.class;
    }

    /**
     * Checks to see if this object type is controlled by EJB3
     *
     * @return true if this object is EJB3 based
     */
    @Override
    public boolean isEJB3Object() {
        // Always true for this type, whatever the superclass returns.
        return true;
    }

    /**
     * Never filled, so every lookup below fails.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {

        // Any name, null included, finds nothing and raises NoSuchOperationException.
        Operation operation = (Operation)mOperationMap.get(operationName);
        if(operation == null)
            throw new NoSuchOperationException(operationName, getType());
        return operation;
    }

    /**
     * Creates a class instance of the field object and returns it as an abstract fields object.
     * <br/>
     * BY CONVENTION, fields object is first used in the service that handles its particular object.
     * <br/>
     * So in this case, we search for com.jalvinex.sf.server.fields.wiki.WikiPageVersionFields for
     * our field information
     * @return the field information AbstractFields object.
     */
        public AbstractFields getFields() {

            try {
                return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.wiki.WikiPageVersionFields").newInstance();
            } catch (InstantiationException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (ClassNotFoundException e) {
                // A missing WikiPageVersionFields class yields null, so callers must check for it.
                return null;
            }

        }
}
