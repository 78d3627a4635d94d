/*
 * Exposes one artifact entity bean, as an EJB local object, to callers in the same application
 * through getter and setter pairs that the container routes to the bean instance. The core
 * attributes are the id with its ArtifactKey form, group, customer, priority, category,
 * description, status, three effort values, autosumming, points and the close date. Beyond those
 * sit three banks of thirty numbered slots, indexed 0 to 29. The first bank holds Strings through
 * getFv/setFv, the second java.util.Date values through getD/setD, and the third Strings through
 * getText/setText. clearFlexFields acts on all three banks together.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.types.ArtifactKey;

public interface ArtifactLocal extends javax.ejb.EJBLocalObject {
    /**
     * getId has no matching setter on this interface, so callers cannot change the id through it.
     */
    public java.lang.String getId();

    /**
     * key() offers the identity typed as an ArtifactKey rather than as a plain String.
     */
    public ArtifactKey key();

    /**
     * Group and customer are plain Strings. Each setter replaces the stored value, and nothing in
     * the signature stops a caller from passing null.
     */
    public java.lang.String getGroup();

    public void setGroup(java.lang.String group);

    public java.lang.String getCustomer();

    public void setCustomer(java.lang.String customer);

    /**
     * Priority is a primitive int, so it always has a value and cannot be set to null, unlike the
     * String attributes.
     */
    public int getPriority();

    public void setPriority(int priority);

    /**
     * Category and description follow the same plain String get/set pattern as group and customer.
     */
    public java.lang.String getCategory();

    public void setCategory(java.lang.String category);

    public java.lang.String getDescription();

    public void setDescription(java.lang.String description);

    public java.lang.String getStatus();

    public void setStatus(java.lang.String status);

    /**
     * Actual, estimated and remaining effort are three separate int properties, each with its own
     * setter. As primitives, none of them can be null.
     */
    public int getActualEffort();

    public void setActualEffort(int actualEffort);

    public int getEstimatedEffort();

    public void setEstimatedEffort(int estimatedEffort);

    public int getRemainingEffort();

    public void setRemainingEffort(int remainingEffort);

    /**
     * Autosumming is read with getAutosumming rather than the isAutosumming form. As a primitive
     * boolean, it always reads true or false.
     */
    public boolean getAutosumming();

    public void setAutosumming(boolean autosumming);

    public int getPoints();

    /**
     * setPoints takes a primitive int, so callers must always supply a number. No method here sets
     * points to an empty value.
     */
    public void setPoints(int points);

    /**
     * As an object reference, closeDate can be null, unlike the int and boolean attributes above.
     */
    public java.util.Date getCloseDate();

    public void setCloseDate(java.util.Date closeDate);

    /**
     * The first bank starts here: thirty String slots, getFv0 through getFv29, each with a setter
     * that takes the new value.
     */
    public java.lang.String getFv0();

    public void setFv0(java.lang.String newFv0);

    public java.lang.String getFv1();

    public void setFv1(java.lang.String newFv1);

    public java.lang.String getFv2();

    public void setFv2(java.lang.String newFv2);

    public java.lang.String getFv3();

    public void setFv3(java.lang.String newFv3);

    public java.lang.String getFv4();

    public void setFv4(java.lang.String newFv4);

    public java.lang.String getFv5();

    public void setFv5(java.lang.String newFv5);

    public java.lang.String getFv6();

    public void setFv6(java.lang.String newFv6);

    public java.lang.String getFv7();

    public void setFv7(java.lang.String newFv7);

    public java.lang.String getFv8();

    public void setFv8(java.lang.String newFv8);

    public java.lang.String getFv9();

    public void setFv9(java.lang.String newFv9);

    public java.lang.String getFv10();

    public void setFv10(java.lang.String newFv10);

    public java.lang.String getFv11();

    public void setFv11(java.lang.String newFv11);

    public java.lang.String getFv12();

    public void setFv12(java.lang.String newFv12);

    public java.lang.String getFv13();

    public void setFv13(java.lang.String newFv13);

    public java.lang.String getFv14();

    public void setFv14(java.lang.String newFv14);

    /**
     * Slots are addressed only by the digit in the method name, so every slot has its own getter
     * and setter pair rather than one indexed accessor.
     */
    public java.lang.String getFv15();

    public void setFv15(java.lang.String newFv15);

    public java.lang.String getFv16();

    public void setFv16(java.lang.String newFv16);

    public java.lang.String getFv17();

    public void setFv17(java.lang.String newFv17);

    public java.lang.String getFv18();

    public void setFv18(java.lang.String newFv18);

    public java.lang.String getFv19();

    public void setFv19(java.lang.String newFv19);

    public java.lang.String getFv20();

    public void setFv20(java.lang.String newFv20);

    public java.lang.String getFv21();

    public void setFv21(java.lang.String newFv21);

    public java.lang.String getFv22();

    public void setFv22(java.lang.String newFv22);

    public java.lang.String getFv23();

    public void setFv23(java.lang.String newFv23);

    public java.lang.String getFv24();

    public void setFv24(java.lang.String newFv24);

    public java.lang.String getFv25();

    public void setFv25(java.lang.String newFv25);

    public java.lang.String getFv26();

    public void setFv26(java.lang.String newFv26);

    public java.lang.String getFv27();

    public void setFv27(java.lang.String newFv27);

    public java.lang.String getFv28();

    public void setFv28(java.lang.String newFv28);

    public java.lang.String getFv29();

    /**
     * There is no Fv30 pair, so code that picks a slot by index has only 0 to 29 available in this
     * bank.
     */
    public void setFv29(java.lang.String newFv29);

    /**
     * The second bank: thirty java.util.Date slots, getD0 through getD29. Being object references,
     * each slot can hold null.
     */
    public java.util.Date getD0();

    public void setD0(java.util.Date newD0);

    public java.util.Date getD1();

    public void setD1(java.util.Date newD1);

    public java.util.Date getD2();

    public void setD2(java.util.Date newD2);

    public java.util.Date getD3();

    public void setD3(java.util.Date newD3);

    public java.util.Date getD4();

    public void setD4(java.util.Date newD4);

    public java.util.Date getD5();

    public void setD5(java.util.Date newD5);

    public java.util.Date getD6();

    public void setD6(java.util.Date newD6);

    public java.util.Date getD7();

    public void setD7(java.util.Date newD7);

    public java.util.Date getD8();

    public void setD8(java.util.Date newD8);

    public java.util.Date getD9();

    public void setD9(java.util.Date newD9);

    public java.util.Date getD10();

    public void setD10(java.util.Date newD10);

    public java.util.Date getD11();

    public void setD11(java.util.Date newD11);

    public java.util.Date getD12();

    public void setD12(java.util.Date newD12);

    public java.util.Date getD13();

    public void setD13(java.util.Date newD13);

    public java.util.Date getD14();

    public void setD14(java.util.Date newD14);

    /**
     * Date setters take a java.util.Date, and their signature allows null.
     */
    public java.util.Date getD15();

    public void setD15(java.util.Date newD15);

    public java.util.Date getD16();

    public void setD16(java.util.Date newD16);

    public java.util.Date getD17();

    public void setD17(java.util.Date newD17);

    public java.util.Date getD18();

    public void setD18(java.util.Date newD18);

    public java.util.Date getD19();

    public void setD19(java.util.Date newD19);

    public java.util.Date getD20();

    public void setD20(java.util.Date newD20);

    public java.util.Date getD21();

    public void setD21(java.util.Date newD21);

    public java.util.Date getD22();

    public void setD22(java.util.Date newD22);

    public java.util.Date getD23();

    public void setD23(java.util.Date newD23);

    public java.util.Date getD24();

    public void setD24(java.util.Date newD24);

    public java.util.Date getD25();

    public void setD25(java.util.Date newD25);

    public java.util.Date getD26();

    public void setD26(java.util.Date newD26);

    public java.util.Date getD27();

    public void setD27(java.util.Date newD27);

    public java.util.Date getD28();

    public void setD28(java.util.Date newD28);

    public java.util.Date getD29();

    /**
     * This is the last Date slot; like the other two banks, this one ends at index 29.
     */
    public void setD29(java.util.Date newD29);

    /**
     * The third bank: thirty more String slots, getText0 through getText29. They are separate
     * properties from the Fv slots, even though both banks hold Strings.
     */
    public java.lang.String getText0();

    public void setText0(java.lang.String newText0);

    public java.lang.String getText1();

    public void setText1(java.lang.String newText1);

    public java.lang.String getText2();

    public void setText2(java.lang.String newText2);

    public java.lang.String getText3();

    public void setText3(java.lang.String newText3);

    public java.lang.String getText4();

    public void setText4(java.lang.String newText4);

    public java.lang.String getText5();

    public void setText5(java.lang.String newText5);

    public java.lang.String getText6();

    public void setText6(java.lang.String newText6);

    public java.lang.String getText7();

    public void setText7(java.lang.String newText7);

    public java.lang.String getText8();

    public void setText8(java.lang.String newText8);

    public java.lang.String getText9();

    public void setText9(java.lang.String newText9);

    public java.lang.String getText10();

    public void setText10(java.lang.String newText10);

    public java.lang.String getText11();

    public void setText11(java.lang.String newText11);

    public java.lang.String getText12();

    public void setText12(java.lang.String newText12);

    public java.lang.String getText13();

    public void setText13(java.lang.String newText13);

    public java.lang.String getText14();

    public void setText14(java.lang.String newText14);

    /**
     * Slot numbers are shared across banks by name only. Text15, Fv15 and D15 are three distinct
     * properties, each with its own setter.
     */
    public java.lang.String getText15();

    public void setText15(java.lang.String newText15);

    public java.lang.String getText16();

    public void setText16(java.lang.String newText16);

    public java.lang.String getText17();

    public void setText17(java.lang.String newText17);

    public java.lang.String getText18();

    public void setText18(java.lang.String newText18);

    public java.lang.String getText19();

    public void setText19(java.lang.String newText19);

    public java.lang.String getText20();

    public void setText20(java.lang.String newText20);

    public java.lang.String getText21();

    public void setText21(java.lang.String newText21);

    public java.lang.String getText22();

    public void setText22(java.lang.String newText22);

    public java.lang.String getText23();

    public void setText23(java.lang.String newText23);

    public java.lang.String getText24();

    public void setText24(java.lang.String newText24);

    public java.lang.String getText25();

    public void setText25(java.lang.String newText25);

    public java.lang.String getText26();

    public void setText26(java.lang.String newText26);

    public java.lang.String getText27();

    public void setText27(java.lang.String newText27);

    public java.lang.String getText28();

    public void setText28(java.lang.String newText28);

    public java.lang.String getText29();

    /**
     * This is the last Text slot, closing the third bank of thirty.
     */
    public void setText29(java.lang.String newText29);

    /**
     * Clears all the ArtifactFV, ArtifactDate, and ArtifactText fields this artifact has, effectively
     * turning them all to "none" or their equivalent.
     */

    public void clearFlexFields();

}
