/*
 * Defines the ninety flex field columns, thirty per kind, that several alias classes share, both
 * as name constants and as a routine that registers them in an alias map. putColumns numbers them
 * from a given first id in the order fv, text, d. An alias class must therefore reserve 3 × COUNT
 * ids after that first id before handing out its next one. The names that putColumns builds agree
 * with the constants in Names only while COUNT stays 30 and the prefixes match.
 */
package com.jalvinex.sf.server.services.core;

import java.util.Map;

/**
 * The flex field columns that the artifact lists with flex values share (ArtifactReportList and
 * ArtifactDetailList): fv0-fv29 (dropdown values), text0-text29 (text values) and d0-d29 (date
 * values), numbered one after the other in that order.
 */
public final class FlexFieldColumns {

    /**
     * The number of columns of each kind.
     */
    public static final int COUNT = 30;

    /**
     * No instances: the class only groups the constant, the interface and the static routine.
     */
    private FlexFieldColumns() {
    }

    /**
     * The names of the flex field columns. The alias classes of the lists with flex values implement
     * this, so that ArtifactReportListAlias.FV0, ArtifactDetailListAlias.FV0 and so on are these.
     */
    public interface Names {
        /**
         * Interface fields are implicitly public, static and final, so implementing classes and
         * their users read these as constants.
         */
        String FV0 = "fv0";
        String FV1 = "fv1";
        String FV2 = "fv2";
        String FV3 = "fv3";
        String FV4 = "fv4";
        String FV5 = "fv5";
        String FV6 = "fv6";
        String FV7 = "fv7";
        String FV8 = "fv8";
        String FV9 = "fv9";
        String FV10 = "fv10";
        String FV11 = "fv11";
        String FV12 = "fv12";
        String FV13 = "fv13";
        String FV14 = "fv14";
        String FV15 = "fv15";
        String FV16 = "fv16";
        String FV17 = "fv17";
        String FV18 = "fv18";
        String FV19 = "fv19";
        String FV20 = "fv20";
        String FV21 = "fv21";
        String FV22 = "fv22";
        String FV23 = "fv23";
        String FV24 = "fv24";
        String FV25 = "fv25";
        String FV26 = "fv26";
        String FV27 = "fv27";
        String FV28 = "fv28";
        String FV29 = "fv29";
        String TEXT0 = "text0";
        String TEXT1 = "text1";
        String TEXT2 = "text2";
        String TEXT3 = "text3";
        String TEXT4 = "text4";
        String TEXT5 = "text5";
        String TEXT6 = "text6";
        String TEXT7 = "text7";
        String TEXT8 = "text8";
        String TEXT9 = "text9";
        String TEXT10 = "text10";
        String TEXT11 = "text11";
        String TEXT12 = "text12";
        String TEXT13 = "text13";
        String TEXT14 = "text14";
        String TEXT15 = "text15";
        String TEXT16 = "text16";
        String TEXT17 = "text17";
        String TEXT18 = "text18";
        String TEXT19 = "text19";
        String TEXT20 = "text20";
        String TEXT21 = "text21";
        String TEXT22 = "text22";
        String TEXT23 = "text23";
        String TEXT24 = "text24";
        String TEXT25 = "text25";
        String TEXT26 = "text26";
        String TEXT27 = "text27";
        String TEXT28 = "text28";
        String TEXT29 = "text29";
        String D0 = "d0";
        String D1 = "d1";
        String D2 = "d2";
        String D3 = "d3";
        String D4 = "d4";
        String D5 = "d5";
        String D6 = "d6";
        String D7 = "d7";
        String D8 = "d8";
        String D9 = "d9";
        String D10 = "d10";
        String D11 = "d11";
        String D12 = "d12";
        String D13 = "d13";
        String D14 = "d14";
        String D15 = "d15";
        String D16 = "d16";
        String D17 = "d17";
        String D18 = "d18";
        String D19 = "d19";
        String D20 = "d20";
        String D21 = "d21";
        String D22 = "d22";
        String D23 = "d23";
        String D24 = "d24";
        String D25 = "d25";
        String D26 = "d26";
        String D27 = "d27";
        String D28 = "d28";
        String D29 = "d29";
    }

    /**
     * Puts the name to id and id to name entries of the flex field columns into the map of an alias
     * class: "fv0" gets firstColumnId, "fv1" the next id, and so on through "fv29", "text0"-"text29"
     * and "d0"-"d29".
     */
    public static void putColumns(Map fieldMap, int firstColumnId) {
        // The prefix order fixes the numbering: every fv id comes before every text id, and every
        // text id before every d id.
        String[] prefixes = {"fv", "text", "d"};
        int columnId = firstColumnId;
        for (int p = 0; p < prefixes.length; p++) {
            for (int i = 0; i < COUNT; i++) {
                // Concatenates prefix and index, so index 7 under "text" gives "text7", the same
                // string as Names.TEXT7.
                String columnName = prefixes[p] + i;
                // Writes both directions into one map, as the alias classes keep them. An existing
                // entry for the same name or id is overwritten.
                fieldMap.put(columnName, new Integer(columnId));
                fieldMap.put(new Integer(columnId), columnName);
                // Advances across all three loops without reset. With firstColumnId 100, fv0 is
                // 100, fv29 is 129, text0 is 130, d0 is 160 and d29 is 189, leaving 190 as the
                // first free id.
                columnId++;
            }
        }
    }
}
