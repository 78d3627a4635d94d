package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.RegPath;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Entity bean for one registry key. It holds a GUID id and a path string, with relations to its
 * parent, child keys and values.
 */
public abstract class RegistryKeyBean extends SfEntityBean {

    // EJB methods

    /**
     * Creates an ejb with the specified parent key and name. 
     *
     * @param localObject RegistryKeyLocal
     * @param name String
     * @return String
     */
    public String ejbCreate(RegistryKeyLocal localObject, String name) throws CreateException {
        // Create a primary key based on a guid (and the tablename).
        GuidKey key = GuidKey.newKey("rkey");
        // The id is a fresh GUID and is unrelated to the path; lookups by path go through
        // findByPath.
        setId(key.getGuid());
        // Create the corresponding RegPath. Note: we must use the setRegPath method
        // so the RegPath is in sync with the path field.
        setRegPath(new RegPath(localObject.getRegPath(), name));
        // With container-managed persistence ejbCreate returns null, and the container takes the
        // primary key from the fields set here.
        return null;
    }

	/**
	 * Performs additional initialization after the ejb has been created.
	 *
	 * @param localObject RegistryKeyLocal
	 * @param name String
	 */
    public void ejbPostCreate(RegistryKeyLocal localObject, String name) {
        // The parent relation is set in ejbPostCreate because container-managed relations cannot
        // be set during ejbCreate.
        setParentKey(localObject);
    }

	/**
	 * Creates the root Ejb.
	 *
	 * @return String
	 */
    public String ejbCreateRoot() throws CreateException {
        // Fail if the root key already exists.
        try {
            RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
            registryKeyHome.findByPath(RegPath.ROOT.getPath());
            // Finding the root here means it already exists, so creation is refused. The
            // FinderException branch is the normal path.
            throw new CreateException();
        }
        catch (FinderException e) {
            // Create a primary key based on a guid (and the tablename).
            GuidKey key = GuidKey.newKey("rkey");
            setId(key.getGuid());
            // The root gets no parent; ejbPostCreateRoot sets nothing.
            setRegPath(RegPath.ROOT);
            return null;
        }
    }

    // Custom methods
	
    /**
     * Returns the id assigned to the entity, this can be any string that
     * uniquely identifiers the entity.
     *
     * @return java.lang.String The entity id.
     */
    public abstract String getId();

    /**
     * Updates the entity id.
     */
    public abstract void setId(java.lang.String id);

    /**
     * Returns the registry path.
     */
    public RegPath getRegPath() {
        // Only the path string is persisted, so a new RegPath is built on every call.
        return new RegPath(getPath());
    }

    /**
     * Sets the registry path.
     */
    public void setRegPath(RegPath regPath) {
        // Going through setPath keeps the stored string and the RegPath in step.
        setPath(regPath.getPath());
    }
    
    /**
     * Registry path as a string.
     */	
    public abstract String getPath();
    public abstract void setPath(String path);

	/**
	 * Returns the parent RegistryKeyBean key.
	 *
	 * @return RegistryKeyBean The parent key localobject.
	 */	
    public abstract RegistryKeyLocal getParentKey();
    
    /**
     * Sets the parent RegistryKeyBean key.
     */	
    public abstract void setParentKey(RegistryKeyLocal parentKey);
    
    /**
     * Returns the child RegistryKeyBean keys.
     *
     * @return Collection The child RegistryKeyBean keys (RegistryKeyLocal localobects).
     */	
    public abstract Collection getChildKeys();
    
    /**
     * Sets the child RegistryKeyBean keys.
     */	
    public abstract void setChildKeys(Collection childKeys);
    
    /**
     * Returns the RegistryValueBean key values.
     *
     * @return Collection The RegistryValueBean localobjects.
     */	
    public abstract Collection getRegistryValues();

    /**
     * Sets the RegistryValueBean key values.
     */	
    public abstract void setRegistryValues(Collection registryValues);

    /**
     * ejbSelect query method that returns the paths of the child keys of a RegistryKey.
     *
     * @return Set The child key paths as strings.  
     */
    public abstract Set ejbSelectChildPaths(RegistryKeyLocal localObject) throws FinderException;

	/**
	 * getChildPaths uses a select query to quickly grab the child RegPaths using an <em>ejbSelect</em>.
	 *
	 * @return Set of {@link com.jalvinex.sf.server.types.RegPath} This is produced
	 * from a String collection.
	 */
	public java.util.Set getChildPaths() {
		try {
			// The select returns path strings; each is turned into a RegPath, and the result is
			// empty when there are no children.
			java.util.Set childPaths = ejbSelectChildPaths((RegistryKeyLocal)this.getLocalObject());
			Set pathSet = new HashSet();
			Iterator keyIterator = childPaths.iterator();
			// Transform the strings into RegPaths
			while(keyIterator.hasNext()) {
				String nextPath = (String) keyIterator.next();
				pathSet.add(new RegPath(nextPath));
			}
			return pathSet;
		} catch (FinderException ex) {
			// Translate to a client facing exception.
			throw new SfSystemException(ex);
		}
	}

}
