/*
 * Declares the persistent state of an artifact entity for the container to implement and sets it
 * up in two stages. The ejbCreate step assigns a fresh ArtifactKey id and the scalar fields. The
 * matching ejbPostCreate step runs once the id exists; it creates the core item extension with
 * title and folders, then stores the group, category, status and customer keys as GUID strings.
 * Shorter overloads forward to the full pair with no planning folder and zero points, and
 * clearFlexFields wipes thirty text, thirty Fv and thirty date slots together.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Abstract because every get/set pair below is a persistent field that the EJB container
 * implements; the bean itself declares no Java fields.
 */
public abstract class ArtifactBean extends SfEntityBean {

    /**
     * Short create form: forwards to the full ejbCreate with a null planning folder, autosumming
     * false and 0 points.
     */
    public String ejbCreate(Folder projectRootFolderDO, String title, String description, int priority,
                            int estimatedEffort, int actualEffort, int remainingEffort, FieldValueKey group,
                            FieldValueKey category, FieldValueKey status, FieldValueKey customer)
            throws CreateException {
        // Positional mapping: null goes to planningFolderKey, false to autosumming and 0 to
        // points, while group through customer keep their order at the end.
        return ejbCreate(projectRootFolderDO, null, title, description, priority, estimatedEffort, actualEffort,
                remainingEffort, false, 0, group, category, status, customer);
    }

    /**
     * Forwards to the full ejbPostCreate with the caller's autosumming value but a null planning
     * folder and 0 points; the full ejbPostCreate reads only the folders, title and four keys, so
     * autosumming and points have no effect here.
     */
    public void ejbPostCreate(Folder projectRootFolderDO, String title, String description, int priority,
                              int estimatedEffort, int actualEffort, int remainingEffort, boolean autosumming,
                              FieldValueKey group, FieldValueKey category, FieldValueKey status,
                              FieldValueKey customer) throws CreateException {
        ejbPostCreate(projectRootFolderDO, null, title, description, priority, estimatedEffort, actualEffort,
                remainingEffort, autosumming, 0, group, category, status, customer);
    }

    /**
     * The container calls the ejbPostCreate whose parameters match the ejbCreate that was used, so
     * this overload pairs with the short ejbCreate above.
     */
    public void ejbPostCreate(Folder projectRootFolderDO, String title, String description, int priority,
                              int estimatedEffort, int actualEffort, int remainingEffort, FieldValueKey group,
                              FieldValueKey category, FieldValueKey status, FieldValueKey customer)
            throws CreateException {
        // Matches the short ejbCreate: a null planning folder, autosumming off and 0 points.
        ejbPostCreate(projectRootFolderDO, null, title, description, priority, estimatedEffort, actualEffort,
                remainingEffort, false, 0, group, category, status, customer);
    }

    /**
     * Full create form. Only the id and the scalar fields are stored here; title, folders and the
     * four keys are left for ejbPostCreate, which needs the id in place to create the item
     * extension.
     */
    public String ejbCreate(Folder projectRootFolderDO, PlanningFolderKey planningFolderKey, String title,
                            String description, int priority, int estimatedEffort, int actualEffort,
                            int remainingEffort, boolean autosumming, int points, FieldValueKey group,
                            FieldValueKey category, FieldValueKey status, FieldValueKey customer)
                            throws CreateException {
        // A new ArtifactKey is generated per call and only its GUID string is kept; key() wraps it
        // again when a key object is needed.
        setId(new ArtifactKey().getGuid());
        setDescription(description);
        setPriority(priority);
        setEstimatedEffort(estimatedEffort);
        setActualEffort(actualEffort);
        setRemainingEffort(remainingEffort);
        // Stored here only; the full ejbPostCreate receives autosumming and points as well but
        // ignores them.
        setAutosumming(autosumming);
        setPoints(points);
        // Returning null follows the container-managed persistence rule that the container builds
        // the primary key from the fields set above.
        return null;
    }

    /**
     * Precondition: group, category, status and customer must be non-null, since getGuid is called
     * on each. Both shorter overloads pass null for planningFolderKey.
     */
    public void ejbPostCreate(Folder projectRootFolderDO, PlanningFolderKey planningFolderKey, String title,
                              String description, int priority, int estimatedEffort, int actualEffort,
                              int remainingEffort, boolean autosumming, int points, FieldValueKey group,
                              FieldValueKey category, FieldValueKey status, FieldValueKey customer)
            throws CreateException {
        // Create extension to artifact.
        CoreService coreBean = ServiceUtil.getCoreService();
        // Runs after ejbCreate so key() can read the stored id; the title goes only to the item
        // extension, as ejbCreate does not store it.
        coreBean.createItemExtension(key(), projectRootFolderDO, planningFolderKey, title);
        // Each key is stored as its GUID string, which getGroup, getCategory, getStatus and
        // getCustomer later return.
        setGroup(group.getGuid());
        setCategory(category.getGuid());
        setStatus(status.getGuid());
        setCustomer(customer.getGuid());
    }

    /**
     * The artifact's GUID string, written in ejbCreate.
     */
    public abstract String getId();
    public abstract void setId(String id);

    /**
     * Builds a new ArtifactKey around the stored id on every call; ejbPostCreate uses it to link
     * the item extension.
     */
    public ArtifactKey key() {
        return new ArtifactKey(getId());
    }

    /**
     * Holds the GUID of the key passed at post-create, not the key object itself.
     */
    public abstract String getGroup();
    public abstract void setGroup(String id);

    public abstract String getCustomer();
    public abstract void setCustomer(String id);

    /**
     * Kept as a plain int, copied straight from the create argument.
     */
    public abstract int getPriority();
    public abstract void setPriority(int priorityFieldValueID);

    public abstract String getCategory();
    public abstract void setCategory(String id);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public abstract String getStatus();
    public abstract void setStatus(String id);

    /**
     * The three effort values are ints stored as given at create time, with no check on sign or on
     * how they relate to each other.
     */
    public abstract int getActualEffort();
    public abstract void setActualEffort(int effort);

    public abstract int getEstimatedEffort();
    public abstract void setEstimatedEffort(int effort);

    public abstract int getRemainingEffort();
    public abstract void setRemainingEffort(int effort);

    /**
     * Autosumming and points are written only in ejbCreate; the short create form leaves them
     * false and 0.
     */
    public abstract boolean getAutosumming();
    public abstract void setAutosumming(boolean autosumming);

    public abstract int getPoints();
    public abstract void setPoints(int points);

    /**
     * Neither create step nor clearFlexFields touches the close date.
     */
    public abstract Date getCloseDate();
    public abstract void setCloseDate(Date closeDate);

    /**
     * Fv0 to Fv29 are thirty string slots, set to null by clearFlexFields.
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
     * D0 to D29 are thirty Date slots, also set to null by clearFlexFields.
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

    /**
     * Text0 to Text29 are thirty string slots, the first group clearFlexFields clears.
     */
    public abstract String getText0();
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
    public abstract void setText29(String value);

    /**
     * Sets all ninety slots to null in three runs: Text0 to Text29, then Fv0 to Fv29, then D0 to
     * D29. Id, description, priority, efforts, autosumming, points, close date and the four key
     * fields are left as they are. A slot added above must also be listed here, or it keeps its
     * value after a clear.
     */
    public void clearFlexFields() {
        setText0(null);
        setText1(null);
        setText2(null);
        setText3(null);
        setText4(null);
        setText5(null);
        setText6(null);
        setText7(null);
        setText8(null);
        setText9(null);
        setText10(null);
        setText11(null);
        setText12(null);
        setText13(null);
        setText14(null);
        setText15(null);
        setText16(null);
        setText17(null);
        setText18(null);
        setText19(null);
        setText20(null);
        setText21(null);
        setText22(null);
        setText23(null);
        setText24(null);
        setText25(null);
        setText26(null);
        setText27(null);
        setText28(null);
        setText29(null);

        // Second run: the thirty Fv slots, in index order.
        setFv0(null);
        setFv1(null);
        setFv2(null);
        setFv3(null);
        setFv4(null);
        setFv5(null);
        setFv6(null);
        setFv7(null);
        setFv8(null);
        setFv9(null);
        setFv10(null);
        setFv11(null);
        setFv12(null);
        setFv13(null);
        setFv14(null);
        setFv15(null);
        setFv16(null);
        setFv17(null);
        setFv18(null);
        setFv19(null);
        setFv20(null);
        setFv21(null);
        setFv22(null);
        setFv23(null);
        setFv24(null);
        setFv25(null);
        setFv26(null);
        setFv27(null);
        setFv28(null);
        setFv29(null);

        // Last run: the thirty Date slots; each setter writes one independent field, so the order
        // of the three runs carries no dependency.
        setD0(null);
        setD1(null);
        setD2(null);
        setD3(null);
        setD4(null);
        setD5(null);
        setD6(null);
        setD7(null);
        setD8(null);
        setD9(null);
        setD10(null);
        setD11(null);
        setD12(null);
        setD13(null);
        setD14(null);
        setD15(null);
        setD16(null);
        setD17(null);
        setD18(null);
        setD19(null);
        setD20(null);
        setD21(null);
        setD22(null);
        setD23(null);
        setD24(null);
        setD25(null);
        setD26(null);
        setD27(null);
        setD28(null);
        setD29(null);
    }
}
