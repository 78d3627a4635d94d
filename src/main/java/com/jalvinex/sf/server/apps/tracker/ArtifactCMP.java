/*
 * Declares the container-managed persistence layer for tracker artifacts: an abstract entity bean
 * whose lifecycle callbacks are empty and whose persistent state is exposed only as abstract
 * get/set pairs. The EJB container supplies the concrete accessors and moves the values to and
 * from storage, so no method here holds or copies state itself. Beyond the fixed artifact
 * attributes, it carries three banks of numbered slots (strings, dates and long texts, thirty of
 * each). Business logic sits in ArtifactBean; this subclass adds only the persistence contract and
 * the EntityBean interface on top of it.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.FieldValueKey;

import java.util.Date;

/**
 * Must stay abstract: under CMP the container generates the subclass that implements every
 * abstract accessor below. The ejbPostCreate above has an empty body, so creation does nothing
 * after the create step. EJB requires its parameter list to match the corresponding ejbCreate
 * exactly, so change both together.
 */
public abstract class ArtifactCMP extends ArtifactBean
    implements javax.ejb.EntityBean {

    // Lifecycle methods
    public void ejbPostCreate(Folder folder,
              String title,
              String description,   
              int priority,
              int estimatedEffort,
              int actualEffort,
              int remainingEffort,
              FieldValueKey group,                        
              FieldValueKey category,
              FieldValueKey status,
              FieldValueKey customer
             ) {}

    /**
     * Both are empty because the container itself loads CMP fields before ejbLoad and writes them
     * after ejbStore; there is no derived state here to rebuild or flush.
     */
    public void ejbLoad() {}
    public void ejbStore() {}

    /**
     * Nothing is cached outside CMP fields, so pooling and reactivation need no extra work.
     */
    public void ejbActivate() {}
    public void ejbPassivate() {}

    /**
     * Forwards to the superclass; dropping this call would skip whatever ArtifactBean does with
     * the context.
     */
    public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    /**
     * Kept symmetric with setEntityContext so the superclass sees both ends of the context's
     * lifetime.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Empty because the container deletes the persistent row itself; put any cleanup of dependent
     * data here.
     */
    public void ejbRemove() throws javax.ejb.RemoveException { }


    // CMP Fields
    public abstract String getId();
    /**
     * Persistent identity of the artifact; the accessor names define the CMP field names, so
     * renaming one breaks the mapping.
     */
    public abstract void setId(String id);

    /**
     * Group, customer, category and status are stored as String, although ejbPostCreate receives
     * them as FieldValueKey; the persisted value is a string, not the key object.
     */
    public abstract String getGroup();
    public abstract void setGroup(String group);
    
    public abstract String getCustomer();
    public abstract void setCustomer(String customer);
    
    /**
     * Priority and the effort and points fields are primitive int, so they can never be null once
     * loaded.
     */
    public abstract int getPriority();
    public abstract void setPriority(int priority);
    
    public abstract String getCategory();
    public abstract void setCategory(String category);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public abstract String getStatus();
    public abstract void setStatus(String status);

    public abstract int getActualEffort();
    public abstract void setActualEffort(int actualEffort);

    public abstract int getEstimatedEffort();
    public abstract void setEstimatedEffort(int estimatedEffort);

    public abstract int getRemainingEffort();
    public abstract void setRemainingEffort(int remainingEffort);

    /**
     * Uses the get prefix rather than is, because CMP accessors must follow the get/set form even
     * for boolean fields.
     */
    public abstract boolean getAutosumming();
    public abstract void setAutosumming(boolean autosumming);

    public abstract int getPoints();
    public abstract void setPoints(int points);

    /**
     * The close-date listener in this package passes either a timestamp or null to TrackerService
     * when a status value's class changes, so readers of this date should expect null as well as a
     * date.
     */
    public abstract Date getCloseDate();
    public abstract void setCloseDate(Date closeDate);

    /**
     * First of thirty string slots, Fv0 through Fv29; adding a slot takes a new abstract pair here
     * plus a matching field in the persistence mapping.
     */
    public abstract String getFv0();
    public abstract void setFv0(String value);

    public abstract String getFv1();
    public abstract void setFv1(String value);

    public abstract String getFv2();
    public abstract void setFv2(String value);

    public abstract String getFv3();
    public abstract void setFv3(String value);

    public abstract String getFv4();
    public abstract void setFv4(String value);

    public abstract String getFv5();
    public abstract void setFv5(String value);

    public abstract String getFv6();
    public abstract void setFv6(String value);

    public abstract String getFv7();
    public abstract void setFv7(String value);

    public abstract String getFv8();
    public abstract void setFv8(String value);

    public abstract String getFv9();
    public abstract void setFv9(String value);

    public abstract String getFv10();
    public abstract void setFv10(String value);

    public abstract String getFv11();
    public abstract void setFv11(String value);

    public abstract String getFv12();
    public abstract void setFv12(String value);

    public abstract String getFv13();
    public abstract void setFv13(String value);

    public abstract String getFv14();
    public abstract void setFv14(String value);

    public abstract String getFv15();
    public abstract void setFv15(String value);

    public abstract String getFv16();
    public abstract void setFv16(String value);

    public abstract String getFv17();
    public abstract void setFv17(String value);

    public abstract String getFv18();
    public abstract void setFv18(String value);

    public abstract String getFv19();
    public abstract void setFv19(String value);

    public abstract String getFv20();
    public abstract void setFv20(String value);

    public abstract String getFv21();
    public abstract void setFv21(String value);

    public abstract String getFv22();
    public abstract void setFv22(String value);

    public abstract String getFv23();
    public abstract void setFv23(String value);

    public abstract String getFv24();
    public abstract void setFv24(String value);

    public abstract String getFv25();
    public abstract void setFv25(String value);

    public abstract String getFv26();
    public abstract void setFv26(String value);

    public abstract String getFv27();
    public abstract void setFv27(String value);

    public abstract String getFv28();
    public abstract void setFv28(String value);

    public abstract String getFv29();
    public abstract void setFv29(String value);


    /**
     * Thirty Date slots, D0 through D29, follow the same numbering and mapping rule as the string
     * slots.
     */
    public abstract Date getD0();
    public abstract void setD0(Date value);

    public abstract Date getD1();
    public abstract void setD1(Date value);

    public abstract Date getD2();
    public abstract void setD2(Date value);

    public abstract Date getD3();
    public abstract void setD3(Date value);

    public abstract Date getD4();
    public abstract void setD4(Date value);


    /**
     * The gap is only spacing; the numbering runs on unbroken from D4 to D29.
     */
    public abstract Date getD5();
    public abstract void setD5(Date value);

    public abstract Date getD6();
    public abstract void setD6(Date value);

    public abstract Date getD7();
    public abstract void setD7(Date value);

    public abstract Date getD8();
    public abstract void setD8(Date value);

    public abstract Date getD9();
    public abstract void setD9(Date value);

    public abstract Date getD10();
    public abstract void setD10(Date value);

    public abstract Date getD11();
    public abstract void setD11(Date value);

    public abstract Date getD12();
    public abstract void setD12(Date value);

    public abstract Date getD13();
    public abstract void setD13(Date value);

    public abstract Date getD14();
    public abstract void setD14(Date value);

    public abstract Date getD15();
    public abstract void setD15(Date value);

    public abstract Date getD16();
    public abstract void setD16(Date value);

    public abstract Date getD17();
    public abstract void setD17(Date value);

    public abstract Date getD18();
    public abstract void setD18(Date value);

    public abstract Date getD19();
    public abstract void setD19(Date value);

    public abstract Date getD20();
    public abstract void setD20(Date value);

    public abstract Date getD21();
    public abstract void setD21(Date value);

    public abstract Date getD22();
    public abstract void setD22(Date value);

    public abstract Date getD23();
    public abstract void setD23(Date value);

    public abstract Date getD24();
    public abstract void setD24(Date value);

    public abstract Date getD25();
    public abstract void setD25(Date value);

    public abstract Date getD26();
    public abstract void setD26(Date value);

    public abstract Date getD27();
    public abstract void setD27(Date value);

    public abstract Date getD28();
    public abstract void setD28(Date value);

    public abstract Date getD29();
    public abstract void setD29(Date value);

    // big text
    public abstract String getText0();
    /**
     * Thirty long-text slots, Text0 through Text29, kept apart from the Fv strings, with the same
     * one-pair-per-slot rule.
     */
    public abstract void setText0(String value);

    public abstract String getText1();
    public abstract void setText1(String value);

    public abstract String getText2();
    public abstract void setText2(String value);

    public abstract String getText3();
    public abstract void setText3(String value);

    public abstract String getText4();
    public abstract void setText4(String value);


    public abstract String getText5();
    public abstract void setText5(String value);

    public abstract String getText6();
    public abstract void setText6(String value);

    public abstract String getText7();
    public abstract void setText7(String value);

    public abstract String getText8();
    public abstract void setText8(String value);

    public abstract String getText9();
    public abstract void setText9(String value);

    public abstract String getText10();
    public abstract void setText10(String value);

    public abstract String getText11();
    public abstract void setText11(String value);

    public abstract String getText12();
    public abstract void setText12(String value);

    public abstract String getText13();
    public abstract void setText13(String value);

    public abstract String getText14();
    public abstract void setText14(String value);

    public abstract String getText15();
    public abstract void setText15(String value);

    public abstract String getText16();
    public abstract void setText16(String value);

    public abstract String getText17();
    public abstract void setText17(String value);

    public abstract String getText18();
    public abstract void setText18(String value);

    public abstract String getText19();
    public abstract void setText19(String value);

    public abstract String getText20();
    public abstract void setText20(String value);

    public abstract String getText21();
    public abstract void setText21(String value);

    public abstract String getText22();
    public abstract void setText22(String value);

    public abstract String getText23();
    public abstract void setText23(String value);

    public abstract String getText24();
    public abstract void setText24(String value);

    public abstract String getText25();
    public abstract void setText25(String value);

    public abstract String getText26();
    public abstract void setText26(String value);

    public abstract String getText27();
    public abstract void setText27(String value);

    public abstract String getText28();
    public abstract void setText28(String value);

    public abstract String getText29();
    /**
     * Text29 is the last slot; code that walks the three banks by index runs from 0 to 29.
     */
    public abstract void setText29(String value);


}
