package com.jalvinex.sf.server.common.util;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;
import com.jalvinex.sf.server.types.RootFolderType;
import com.jalvinex.sf.server.types.UnitTestFolderType;
import com.jalvinex.sf.server.types.UnitTestType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.id.IdentifierGenerator;
import org.hibernate.internal.SessionImpl;
import org.hibernate.metadata.ClassMetadata;

/**
 * Builds ids as prefix plus counter, keeping one counter per object type in a static map that all
 * callers share.
 */
public class IdGenerator {
    /**
     * The first counter has four digits, which the length check in initObjectTypeCounter relies
     * on.
     */
    private static final Integer COUNTER_START_VALUE = new Integer(1001);
    private static EntityManager smEntityManager;
    private static final Map<String, Class>  smEjb3ClassMap = new HashMap<String, Class>();

    private static Logger smLogger = Logger.getLogger(IdGenerator.class);  

    // counter for keeping track of sequential ids that need to be locked on per object type basis
    private static final Map smObjectTypeCounter = Collections.synchronizedMap(new HashMap());
    // whether we are running inside the standalone JBoss; the system property is only read once
    private static final boolean smInsideJBoss;
    private static final String INSIDE_JBOSS_SYSTEM_PROPERTY = "[Standalone]";

    static {
        // preset the counters for the unit test object types
        smObjectTypeCounter.put(UnitTestType.getType(), COUNTER_START_VALUE);
        smObjectTypeCounter.put(UnitTestFolderType.getType(), COUNTER_START_VALUE);
        // Read only once at class load; changing the property later has no effect.
        smInsideJBoss = System.getProperty(INSIDE_JBOSS_SYSTEM_PROPERTY) != null;
    }

    /**
     * Generate sequential id.
     *
     * @return String generated id
     */
    public static String generateId(ObjectType objType) {
        if (!smInsideJBoss) {
            // Outside the standalone server every call returns the same id, the prefix followed by
            // 1001.
            return objType.getPrefix() + COUNTER_START_VALUE;
        } else {
            // object types without user friendly keys get a GUID
            if (!objType.isKeyUserFriendly()) {
                // These types use no counter, so nothing is stored for them.
                return GuidGenerator.newGuid(objType.getPrefix());
            }

            // EJB3 objects use the persistence layer's ID generator
            if (objType.isEJB3Object()) {
                return generateEJB3Id(objType);
            }

            // The lock spans read, initialization and write so two threads can never receive the
            // same counter.
            synchronized (smObjectTypeCounter) {
                // if there is no counter for the object type yet, initialize it from the persistent store
                Integer counter = (Integer) smObjectTypeCounter.get(objType);
                if (counter == null) {
                    // Returns the next free value, e.g. 1051 when the highest stored id ends in
                    // 1050; that value is used now and 1052 is stored.
                    counter = initObjectTypeCounter(objType);
                }
                // increment the counter for that object type and store back in the hash
                smObjectTypeCounter.put(objType, new Integer(counter.intValue() + 1));
                return objType.getPrefix() + counter.toString();
            }
        }
    }

    // Generate ID for EJB3 Objects.
    private static synchronized String generateEJB3Id(ObjectType objType) {
        // Created on the first EJB3 request and reused for all later calls.
        if (smEntityManager == null)
            try {
                Context ic = new InitialContext();
                EntityManagerFactory emFactory = (EntityManagerFactory) ic.lookup("java:/ManagerFactory");
                smEntityManager  = emFactory.createEntityManager();
            } catch (Exception ex) {
                throw new SfSystemException("Cannot retrieve EntityManagerFactory", ex);
            }

        SessionImpl impl = ((SessionImpl) smEntityManager.getDelegate());

        //Populate Map if it is empty
        if (smEjb3ClassMap.size() == 0)	{
            // Filled once, keyed by simple class name; the object type name must equal an entity's
            // simple class name, or the lookup below yields null.
            Map<String, ClassMetadata> classMap = impl.getSessionFactory().getAllClassMetadata();          
            Set<String> classes = classMap.keySet();           
            Iterator<String> classIter = classes.iterator();
            while (classIter.hasNext())
             {
               	String clsName = classIter.next();
               	Class clazz;
				try {
					clazz = Class.forName(clsName);					
					smEjb3ClassMap.put(clazz.getSimpleName(), clazz);
				} catch (ClassNotFoundException ex) {
					throw new SfSystemException(ex);
				}
            } 
        }
      
        Object instance =  null;
		try {
			Class clazz = smEjb3ClassMap.get(objType.getObjectTypeName());
			
	        //Using Object type to create instance of the ejb
            instance = clazz.newInstance();

            //Passing the class name to get the identifier generator
            String clazzName = clazz.getName();          
            
            // The generator is looked up by the fully qualified entity name, and its result is
            // cast to String, so the entity's id generator must produce strings.
            IdentifierGenerator generator = impl.getFactory().getIdentifierGenerator(clazzName);

            return (String)generator.generate(impl,instance);
			
		} catch (IllegalAccessException e) {
			throw new SfSystemException(e);
		} catch (InstantiationException e) {
			throw new SfSystemException(e);
		}
    }

    /**
     * Allocate non-committed ids. This method will allocate non-committed ids for an object type. The ids will be
     * exactly same as the ids generated through generateId method. This will not have any locking mechanism.
     *
     * @param objType object type
     * @param count   count
     * @return starting index of allocation. 0 will be returned if ids not allocated
     */
    public static int allocateIds(ObjectType objType, int count) {
        // Don't allocate IDs for EJB3 objects.
        if (objType.isKeyUserFriendly() && !objType.isEJB3Object()) {
            // Reserves the block from counter to counter + count - 1, e.g. counter 1200 and count
            // 5 return 1200 and leave 1205 for the next id.
            synchronized (smObjectTypeCounter) {
                // Check IdGenerator.generateId() for details
                Integer counter = (Integer) smObjectTypeCounter.get(objType);
                if (counter == null) {
                    counter = initObjectTypeCounter(objType);
                }
                smObjectTypeCounter.put(objType, new Integer(counter.intValue() + count));
                return counter.intValue();
            }
        }
        // Types with GUID keys and EJB3 types get no allocation.
        return 0;
    }

    /**
     * Set start generator id for object type. This method will set the starting point of IDs to be generated for an
     * object type.
     * <p/>
     * WARNING:This method will be used during data import. Make sure that you fully understand how it works. Improper
     * use of this method can corrupt your tracker data (like ids duplication etc)
     *
     * @param objType object type
     * @param startId start counter (id e.g AR1005, start id will be 1005)
     */
    public static void setStartId(ObjectType objType, int startId) {
        if (objType.isKeyUserFriendly()) {
            synchronized (smObjectTypeCounter) {
                // Overwrites any current counter, so the next generated id uses exactly startId,
                // e.g. 1005 gives prefix + "1005".
                smObjectTypeCounter.put(objType, new Integer(startId));
            }
        }
    }

    /**
     * Initializes the counter for the given object type from the persistent store:
     * <p/>
     * a) find the max length among all of the object IDs of the given type
     * b) take the max id of that length and derive the counter from its numeric suffix
     *
     * @param objType object type
     * @return the last known counter value
     */
    private static Integer initObjectTypeCounter(ObjectType objType) {
        // Callers already hold this lock, and Java locks are reentrant, so the nested block does
        // not block.
        synchronized (smObjectTypeCounter) {
            // Query the persistent store for max(length(id))
            Query query = new Query();

            // Root folders are looked up through FolderFields.
            boolean isRootFolderType = objType.equals(RootFolderType.getType());

            AbstractFields fields = isRootFolderType ? new FolderFields() : objType.getFields();
            // Ids are compared as strings, where prefix + "999" sorts above prefix + "1000", so
            // the longest ids must be found first.
            FieldElement idField = query.addMember(fields.getPrefix() + ".id", "id");

            FieldElement idLengthField = query.addOperator(
                    "LENGTH",
                    idField,
                    "idLength");

            FieldElement idMaxLengthField = query.addOperator(Aggregators.MAX, idLengthField, "maxLength");

            ObjectTypeKey objTypeKey = null;
            FolderFields folderFields = null;
            // Folder types share one table and are told apart by the object type key GUID.
            if (fields instanceof FolderFields) {
                ApplicationRegistryService appRegSvc = ServiceUtil.getApplicationRegistryService();
                objTypeKey = appRegSvc.getObjectTypeKey(objType);
                folderFields = (FolderFields) fields;
                FieldElement objTypeField = query.addMember(folderFields.folderTypeInternal().id(), "objectType");
                query.addWhere(new EqualityClause(objTypeField, QueryConstants.EQUAL, objTypeKey.getGuid()));
            }

            query.addSelect(idMaxLengthField);
            List result = query.selectSingle(null);
            // An empty table gives a null MAX, so the first id will be 1001.
            if (result.size() == 0 || result.get(0) == null) {
                // If no objects have been created, then a default value of null should be returned for max.
                smObjectTypeCounter.put(objType, COUNTER_START_VALUE);
                return COUNTER_START_VALUE;
            } else if (result.size() != 1) {
                // If result contains multiple rows something is wrong, throw an exception.
                throw new SfSystemException("Failed to retrieve max length of ID field for object type: "
                        + objType.getTypeString());
            }

            // Check that the length that has returned is valid
            Integer maxLength = (Integer) result.get(0);
            // Assert that max length must be at least the length of prefix + 4 as we start by using 1001 as the first
            // value which is length of 4
            if (maxLength.intValue() < objType.getPrefix().length() + 4) {
                throw new SfSystemException("Invalid max ID length (" + maxLength.toString() + ")"
                        + " for object type (" + objType.getTypeString() + ").");
            }

            // Now that we have the max length, lets query to get the id with this length and pick the max value as
            // thats the last one that was added

            Query query2 = new Query();

            FieldElement idField2 = query2.addMember(fields.getPrefix() + ".id", "id");

            FieldElement idLengthField2 = query2.addOperator(
                    "LENGTH",
                    idField2,
                    "idLength");

            FieldElement idMaxValueField2 = query2.addOperator(Aggregators.MAX, idField2, "idMaxValue");

            // Restricting to ids of the maximum length makes the string MAX agree with the numeric
            // maximum.
            query2.addWhere(new EqualityClause(idLengthField2, QueryConstants.EQUAL, maxLength.toString()));

            if (fields instanceof FolderFields) {
                FieldElement objTypeField2 = query2.addMember(folderFields.folderTypeInternal().id(), "objectType");
                query2.addWhere(new EqualityClause(objTypeField2, QueryConstants.EQUAL, objTypeKey.getGuid()));
            }

            query2.addSelect(idMaxValueField2);
            List result2 = query2.selectSingle(null);

            String maxId = result2.get(0).toString();
            if (!maxId.startsWith(objType.getPrefix())) {
                throw new SfSystemException("Invalid ID (" + maxId + ") for object type ("
                        + objType.getTypeString() + ").");
            }

            // We have the max id, so extract the counter part. This part can only contain a series of digits
            String counterStr = maxId.substring(objType.getPrefix().length());
            char chars[] = counterStr.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (!Character.isDigit(chars[i])) {
                    throw new SfSystemException("Invalid ID (" + maxId + ") for object type ("
                            + objType.getTypeString() + ").");
                }
            }

            // The value is one past the highest stored counter; a digit run too large for an int
            // makes parseInt throw NumberFormatException.
            Integer counter = new Integer(Integer.parseInt(counterStr) + 1);
            // increment the counter for that object type and store back in the hash
            smObjectTypeCounter.put(objType, counter);
            return counter;
        }
    }
}

// end of IdGenerator.java
