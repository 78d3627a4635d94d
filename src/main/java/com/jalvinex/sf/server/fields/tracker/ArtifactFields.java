/*
 * Produces path strings for artifact rows on top of the inherited item extension paths. Plain
 * columns come back as Strings from the inherited append. The category, customer, group and status
 * getters, and fv0 to fv29, instead return a new FieldValueFields rooted at the appended path, so
 * a caller chains on to reach that field value's own columns. The numbered getters come in three
 * sets of thirty (d, fv and text, each 0 to 29). Every call builds its result afresh, so nothing
 * is shared between calls.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;

/**
 * Paths rooted at "Tracker.Artifact"; nested builders extend this prefix.
 */
public class ArtifactFields extends ItemExtensionFields {
    /**
     * Takes a prefix from a parent builder; with no argument the paths start from the fixed
     * Tracker.Artifact root.
     */
    public ArtifactFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ArtifactFields() {
        super("Tracker.Artifact");
    }

    public String actualEffort() {
        return append("actualEffort");
    }

    public String autosumming() {
        return append("autosumming");
    }

    /**
     * Returns a FieldValueFields rather than a String, so category() by itself is not a column
     * path. Callers add a getter of the field value builder, which gives a path with "category"
     * between the artifact root and the field value column.
     */
    public FieldValueFields category() {
        return new FieldValueFields(append("category"));
    }

    public String closeDate() {
        return append("closeDate");
    }

    /**
     * customer has the same shape as category: a nested field value builder under the appended
     * "customer" path.
     */
    public FieldValueFields customer() {
        return new FieldValueFields(append("customer"));
    }

    /**
     * d0 to d29 return plain column paths. Their methods run in string order, so d1 is followed by
     * d10 to d19 and only then by d2; a new numbered getter belongs at its sorted place.
     */
    public String d0() {
        return append("d0");
    }

    public String d1() {
        return append("d1");
    }

    public String d10() {
        return append("d10");
    }

    public String d11() {
        return append("d11");
    }

    public String d12() {
        return append("d12");
    }

    public String d13() {
        return append("d13");
    }

    public String d14() {
        return append("d14");
    }

    public String d15() {
        return append("d15");
    }

    public String d16() {
        return append("d16");
    }

    public String d17() {
        return append("d17");
    }

    public String d18() {
        return append("d18");
    }

    public String d19() {
        return append("d19");
    }

    /**
     * d2 follows d19 because of that string ordering. d20 to d29 come next, then d3 to d9.
     */
    public String d2() {
        return append("d2");
    }

    public String d20() {
        return append("d20");
    }

    public String d21() {
        return append("d21");
    }

    public String d22() {
        return append("d22");
    }

    public String d23() {
        return append("d23");
    }

    public String d24() {
        return append("d24");
    }

    public String d25() {
        return append("d25");
    }

    public String d26() {
        return append("d26");
    }

    public String d27() {
        return append("d27");
    }

    public String d28() {
        return append("d28");
    }

    public String d29() {
        return append("d29");
    }

    public String d3() {
        return append("d3");
    }

    public String d4() {
        return append("d4");
    }

    public String d5() {
        return append("d5");
    }

    public String d6() {
        return append("d6");
    }

    public String d7() {
        return append("d7");
    }

    public String d8() {
        return append("d8");
    }

    public String d9() {
        return append("d9");
    }

    /**
     * deleted, description and estimatedEffort are plain column paths, built the same way as the
     * numbered ones.
     */
    public String deleted() {
        return append("deleted");
    }

    public String description() {
        return append("description");
    }

    public String estimatedEffort() {
        return append("estimatedEffort");
    }

    /**
     * fv0 to fv29 each return a new FieldValueFields whose prefix is the appended "fv" name with
     * its number. Calls such as fv1() and fv12() lead to builders whose paths differ only in that
     * one step. The set follows the same string order as the d getters.
     */
    public FieldValueFields fv0() {
        return new FieldValueFields(append("fv0"));
    }

    public FieldValueFields fv1() {
        return new FieldValueFields(append("fv1"));
    }

    public FieldValueFields fv10() {
        return new FieldValueFields(append("fv10"));
    }

    public FieldValueFields fv11() {
        return new FieldValueFields(append("fv11"));
    }

    public FieldValueFields fv12() {
        return new FieldValueFields(append("fv12"));
    }

    public FieldValueFields fv13() {
        return new FieldValueFields(append("fv13"));
    }

    public FieldValueFields fv14() {
        return new FieldValueFields(append("fv14"));
    }

    public FieldValueFields fv15() {
        return new FieldValueFields(append("fv15"));
    }

    public FieldValueFields fv16() {
        return new FieldValueFields(append("fv16"));
    }

    public FieldValueFields fv17() {
        return new FieldValueFields(append("fv17"));
    }

    public FieldValueFields fv18() {
        return new FieldValueFields(append("fv18"));
    }

    public FieldValueFields fv19() {
        return new FieldValueFields(append("fv19"));
    }

    /**
     * fv2 comes after fv19 and before fv20, which keeps the string ordering of the set.
     */
    public FieldValueFields fv2() {
        return new FieldValueFields(append("fv2"));
    }

    public FieldValueFields fv20() {
        return new FieldValueFields(append("fv20"));
    }

    public FieldValueFields fv21() {
        return new FieldValueFields(append("fv21"));
    }

    public FieldValueFields fv22() {
        return new FieldValueFields(append("fv22"));
    }

    public FieldValueFields fv23() {
        return new FieldValueFields(append("fv23"));
    }

    public FieldValueFields fv24() {
        return new FieldValueFields(append("fv24"));
    }

    public FieldValueFields fv25() {
        return new FieldValueFields(append("fv25"));
    }

    public FieldValueFields fv26() {
        return new FieldValueFields(append("fv26"));
    }

    public FieldValueFields fv27() {
        return new FieldValueFields(append("fv27"));
    }

    public FieldValueFields fv28() {
        return new FieldValueFields(append("fv28"));
    }

    public FieldValueFields fv29() {
        return new FieldValueFields(append("fv29"));
    }

    public FieldValueFields fv3() {
        return new FieldValueFields(append("fv3"));
    }

    public FieldValueFields fv4() {
        return new FieldValueFields(append("fv4"));
    }

    public FieldValueFields fv5() {
        return new FieldValueFields(append("fv5"));
    }

    public FieldValueFields fv6() {
        return new FieldValueFields(append("fv6"));
    }

    public FieldValueFields fv7() {
        return new FieldValueFields(append("fv7"));
    }

    public FieldValueFields fv8() {
        return new FieldValueFields(append("fv8"));
    }

    public FieldValueFields fv9() {
        return new FieldValueFields(append("fv9"));
    }

    /**
     * group returns a nested field value builder, like category. By contrast, priority, points and
     * the effort getters return plain column paths.
     */
    public FieldValueFields group() {
        return new FieldValueFields(append("group"));
    }

    public String id() {
        return append("id");
    }

    public String originId() {
        return append("originId");
    }

    public String points() {
        return append("points");
    }

    public String priority() {
        return append("priority");
    }

    public String remainingEffort() {
        return append("remainingEffort");
    }

    /**
     * status is a field value builder, so status() alone does not name a column; a getter on the
     * returned builder completes the path.
     */
    public FieldValueFields status() {
        return new FieldValueFields(append("status"));
    }

    public String targetId() {
        return append("targetId");
    }

    /**
     * text0 to text29 return plain column paths in the same string order as the d and fv sets, so
     * text1 is followed by text10.
     */
    public String text0() {
        return append("text0");
    }

    public String text1() {
        return append("text1");
    }

    public String text10() {
        return append("text10");
    }

    public String text11() {
        return append("text11");
    }

    public String text12() {
        return append("text12");
    }

    public String text13() {
        return append("text13");
    }

    public String text14() {
        return append("text14");
    }

    public String text15() {
        return append("text15");
    }

    public String text16() {
        return append("text16");
    }

    public String text17() {
        return append("text17");
    }

    public String text18() {
        return append("text18");
    }

    public String text19() {
        return append("text19");
    }

    /**
     * text2 sits after text19, following the string ordering rather than the numeric one.
     */
    public String text2() {
        return append("text2");
    }

    public String text20() {
        return append("text20");
    }

    public String text21() {
        return append("text21");
    }

    public String text22() {
        return append("text22");
    }

    public String text23() {
        return append("text23");
    }

    public String text24() {
        return append("text24");
    }

    public String text25() {
        return append("text25");
    }

    public String text26() {
        return append("text26");
    }

    public String text27() {
        return append("text27");
    }

    public String text28() {
        return append("text28");
    }

    public String text29() {
        return append("text29");
    }

    public String text3() {
        return append("text3");
    }

    public String text4() {
        return append("text4");
    }

    public String text5() {
        return append("text5");
    }

    public String text6() {
        return append("text6");
    }

    public String text7() {
        return append("text7");
    }

    public String text8() {
        return append("text8");
    }

    public String text9() {
        return append("text9");
    }
}
