/*
 * Holds one artifact's report data as plain nullable properties and exposes them in two ways:
 * through named getters and setters, and through getColumnDataById, which maps an integer column
 * id from ArtifactReportListAlias onto the matching getter. The constructor sets nothing, so a row
 * starts with every property null and gets values only through the setters, cloning or
 * deserialization. No setter validates or copies its argument, so the row keeps the exact
 * references it was given, mutable Date, List and ValueMap objects included. equals, hashCode and
 * toString each cover all 130 properties declared here in the same order. Two rows are therefore
 * equal only when every one of them matches.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One row of an ArtifactReportList: an artifact with its base columns, its releases and dependencies, and its flex field values (fv0-fv29 dropdown, text0-text29 text, d0-d29 date).
 */
public class ArtifactReportRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * The artifact's key. It is the first field equals compares and the value getColumnDataById
     * returns for i_ID. It stays null until setId is called, so a freshly built row has no
     * identity, and two freshly built rows compare equal because every field is null in both.
     */
    private ArtifactKey id;
    /**
     * A boxed Integer, so "no priority" can be null. A caller that unboxes it, for example into an
     * int sort key, gets a NullPointerException on a row whose priority was never set.
     */
    private Integer priority;
    /**
     * Project and folder each appear three ways: a path string, a display title and a typed key.
     * Nothing in this class ties the three together. Setting projectId does not update
     * projectPathString or projectTitle, so a caller changing one must set the others to keep the
     * row consistent.
     */
    private String projectPathString;
    private String projectTitle;
    /**
     * Stored and returned as the same ProjectKey object. getColumnDataById hands it back as a
     * plain Object for i_PROJECT_ID, so column-driven callers must cast it.
     */
    private ProjectKey projectId;
    private String folderPathString;
    private String folderTitle;
    /**
     * Typed as TrackerKey although named folderId, while the planning folder near the end uses
     * PlanningFolderKey. Changing this type means updating getFolderId, setFolderId and every
     * reader of column i_FOLDER_ID, because getColumnDataById returns the key as an untyped Object
     * and a wrong cast only fails at run time.
     */
    private TrackerKey folderId;
    private String title;
    /**
     * Kept separate from title. No getter falls back from one to the other, so a row can have a
     * title and a null name, or the reverse.
     */
    private String name;
    private String description;
    private String artifactGroup;
    private String status;
    /**
     * Stored as given, independently of status. No method here derives one from the other or
     * checks that they agree.
     */
    private String statusClass;
    private String category;
    private String customer;
    private String submittedByUsername;
    private String submittedByFullname;
    /**
     * Dates are mutable java.util.Date objects kept by reference. A caller that changes a Date
     * after passing it to a setter, or after receiving it from a getter, changes this row as well,
     * and with it the row's equals result and hashCode.
     */
    private Date submittedDate;
    /**
     * The assignee is held as a username and a full name, as the submitter is. The two Strings are
     * set separately and are never checked against each other.
     */
    private String assignedToUsername;
    private String assignedToFullname;
    /**
     * Like submittedDate, this is a shared mutable reference. A null value only means the setter
     * was never called or was called with null.
     */
    private Date lastModifiedDate;
    private Date closeDate;
    /**
     * The three effort values are independent boxed Integers. Nothing checks that they relate to
     * each other or that any of them is non-negative, so code summing them across rows must handle
     * null and any sign.
     */
    private Integer actualEffort;
    private Integer estimatedEffort;
    private Integer remainingEffort;
    /**
     * A Boolean rather than a boolean, so it has three states: true, false, and null when unset.
     * Writing if (row.getAutosumming()) throws a NullPointerException for null, whereas
     * Boolean.TRUE.equals(row.getAutosumming()) treats null as false.
     */
    private Boolean autosumming;
    /**
     * A String column of its own with no link to any other field in this class. Its value is
     * whatever the setter last received.
     */
    private String groupValue;
    private String reportedInReleaseTitle;
    /**
     * Release data is split into a title and a ReleaseKey for both the reported-in and the
     * resolved-in release, the same split used for project and folder. Neither pair is kept in
     * sync automatically.
     */
    private ReleaseKey reportedInReleaseId;
    private String resolvedInReleaseTitle;
    private ReleaseKey resolvedInReleaseId;
    /**
     * A single ArtifactKey for the parent, against a list for the children below. The class does
     * not check that the parent differs from id or is absent from the children.
     */
    private ArtifactKey dependencyParent;
    /**
     * A raw List, so any element type can be stored and readers must cast each element. The setter
     * keeps the caller's list object itself. Adding to or removing from that list later therefore
     * changes this row, its equals result and its hashCode.
     */
    private List dependencyChildren;
    /**
     * A single UserKey, separate from the user ValueMap declared near the end of the field list.
     */
    private UserKey monitoringUserId;
    /**
     * Thirty numbered String slots, fv0 to fv29. The number in the name is the only link between a
     * slot and its column constant. Adding a slot needs a field, a getter and setter, a case in
     * getColumnDataById, and entries in equals, hashCode and toString, or the new slot is silently
     * left out of comparisons and output.
     */
    private String fv0;
    private String fv1;
    private String fv2;
    private String fv3;
    private String fv4;
    private String fv5;
    private String fv6;
    private String fv7;
    private String fv8;
    private String fv9;
    private String fv10;
    private String fv11;
    private String fv12;
    private String fv13;
    private String fv14;
    private String fv15;
    private String fv16;
    private String fv17;
    private String fv18;
    private String fv19;
    private String fv20;
    private String fv21;
    private String fv22;
    private String fv23;
    private String fv24;
    private String fv25;
    private String fv26;
    private String fv27;
    private String fv28;
    private String fv29;
    /**
     * Slots text0 to text29 follow the same pattern as the fv slots and are also plain Strings. An
     * empty string and null stay distinct values for equals and hashCode.
     */
    private String text0;
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;
    private String text8;
    private String text9;
    private String text10;
    private String text11;
    private String text12;
    private String text13;
    private String text14;
    private String text15;
    private String text16;
    private String text17;
    private String text18;
    private String text19;
    private String text20;
    private String text21;
    private String text22;
    private String text23;
    private String text24;
    private String text25;
    private String text26;
    private String text27;
    private String text28;
    private String text29;
    /**
     * Slots d0 to d29 share the caveat of the other Date fields: the references are stored, not
     * copied.
     */
    private Date d0;
    private Date d1;
    private Date d2;
    private Date d3;
    private Date d4;
    private Date d5;
    private Date d6;
    private Date d7;
    private Date d8;
    private Date d9;
    private Date d10;
    private Date d11;
    private Date d12;
    private Date d13;
    private Date d14;
    private Date d15;
    private Date d16;
    private Date d17;
    private Date d18;
    private Date d19;
    private Date d20;
    private Date d21;
    private Date d22;
    private Date d23;
    private Date d24;
    private Date d25;
    private Date d26;
    private Date d27;
    private Date d28;
    private Date d29;
    /**
     * Both ValueMap fields hold the caller's own object. Later changes made through any other
     * reference to that map show through this row and alter its hash code.
     */
    private ValueMap multiselect;
    /**
     * Separate from monitoringUserId and the submitter and assignee Strings. getColumnDataById
     * returns it for i_USER.
     */
    private ValueMap user;
    /**
     * The planning folder is held as a key plus a title, apart from folderId and folderTitle. A
     * row can carry both a folder and a planning folder with unrelated values.
     */
    private PlanningFolderKey planningFolderId;
    private String planningFolderTitle;
    /**
     * A boxed Float that is null until set. equals compares it through Objects.equals and
     * Float.equals, so two NaN scores count as equal while 0.0f and -0.0f do not.
     */
    private Float searchScore;

    /**
     * Leaves every field null. No setter rejects null either, so any getter may return null at any
     * time.
     */
    public ArtifactReportRow() {
    }

    /**
     * Returns the stored key unchanged with no null check. getColumnDataById returns the same
     * object for i_ID.
     */
    public ArtifactKey getId() {
        return id;
    }

    /**
     * A plain assignment with no validation, so passing null clears the id. The same holds for
     * every setter in this class, and calling a setter again simply overwrites the earlier value.
     */
    public void setId(ArtifactKey id) {
        this.id = id;
    }

    public Integer getPriority() {
        return priority;
    }

    /**
     * Accepts any Integer, including null and negative numbers. There is no range check.
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public ProjectKey getProjectId() {
        return projectId;
    }

    public void setProjectId(ProjectKey projectId) {
        this.projectId = projectId;
    }

    public String getFolderPathString() {
        return folderPathString;
    }

    public void setFolderPathString(String folderPathString) {
        this.folderPathString = folderPathString;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public TrackerKey getFolderId() {
        return folderId;
    }

    public void setFolderId(TrackerKey folderId) {
        this.folderId = folderId;
    }

    /**
     * Returns the title exactly as stored, with no trimming or default.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Independent of getTitle. A null here does not fall back to the title.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArtifactGroup() {
        return artifactGroup;
    }

    public void setArtifactGroup(String artifactGroup) {
        this.artifactGroup = artifactGroup;
    }

    /**
     * Returns the raw status String. statusClass must be read separately through getStatusClass.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(String statusClass) {
        this.statusClass = statusClass;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getSubmittedByUsername() {
        return submittedByUsername;
    }

    public void setSubmittedByUsername(String submittedByUsername) {
        this.submittedByUsername = submittedByUsername;
    }

    public String getSubmittedByFullname() {
        return submittedByFullname;
    }

    public void setSubmittedByFullname(String submittedByFullname) {
        this.submittedByFullname = submittedByFullname;
    }

    /**
     * Returns the stored Date instance itself, not a copy. Callers that need to adjust it should
     * copy it first so the row is left unchanged.
     */
    public Date getSubmittedDate() {
        return submittedDate;
    }

    /**
     * Stores the caller's Date reference. Mutating that object afterwards changes this row without
     * any setter call.
     */
    public void setSubmittedDate(Date submittedDate) {
        this.submittedDate = submittedDate;
    }

    public String getAssignedToUsername() {
        return assignedToUsername;
    }

    public void setAssignedToUsername(String assignedToUsername) {
        this.assignedToUsername = assignedToUsername;
    }

    public String getAssignedToFullname() {
        return assignedToFullname;
    }

    public void setAssignedToFullname(String assignedToFullname) {
        this.assignedToFullname = assignedToFullname;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    /**
     * Returns null when no effort was set, so totals across rows must skip or default nulls rather
     * than unbox them directly.
     */
    public Integer getActualEffort() {
        return actualEffort;
    }

    public void setActualEffort(Integer actualEffort) {
        this.actualEffort = actualEffort;
    }

    public Integer getEstimatedEffort() {
        return estimatedEffort;
    }

    public void setEstimatedEffort(Integer estimatedEffort) {
        this.estimatedEffort = estimatedEffort;
    }

    public Integer getRemainingEffort() {
        return remainingEffort;
    }

    public void setRemainingEffort(Integer remainingEffort) {
        this.remainingEffort = remainingEffort;
    }

    /**
     * May return null as well as true or false.
     */
    public Boolean getAutosumming() {
        return autosumming;
    }

    public void setAutosumming(Boolean autosumming) {
        this.autosumming = autosumming;
    }

    /**
     * A direct field read. This class never computes the value from other columns.
     */
    public String getGroupValue() {
        return groupValue;
    }

    public void setGroupValue(String groupValue) {
        this.groupValue = groupValue;
    }

    public String getReportedInReleaseTitle() {
        return reportedInReleaseTitle;
    }

    public void setReportedInReleaseTitle(String reportedInReleaseTitle) {
        this.reportedInReleaseTitle = reportedInReleaseTitle;
    }

    public ReleaseKey getReportedInReleaseId() {
        return reportedInReleaseId;
    }

    public void setReportedInReleaseId(ReleaseKey reportedInReleaseId) {
        this.reportedInReleaseId = reportedInReleaseId;
    }

    public String getResolvedInReleaseTitle() {
        return resolvedInReleaseTitle;
    }

    public void setResolvedInReleaseTitle(String resolvedInReleaseTitle) {
        this.resolvedInReleaseTitle = resolvedInReleaseTitle;
    }

    public ReleaseKey getResolvedInReleaseId() {
        return resolvedInReleaseId;
    }

    public void setResolvedInReleaseId(ReleaseKey resolvedInReleaseId) {
        this.resolvedInReleaseId = resolvedInReleaseId;
    }

    /**
     * The parent key alone, with no title alongside it, unlike the release and folder pairs.
     */
    public ArtifactKey getDependencyParent() {
        return dependencyParent;
    }

    public void setDependencyParent(ArtifactKey dependencyParent) {
        this.dependencyParent = dependencyParent;
    }

    /**
     * Returns the stored list itself. Modifying the returned list modifies this row, and the raw
     * type means the compiler checks nothing about the element types.
     */
    public List getDependencyChildren() {
        return dependencyChildren;
    }

    /**
     * Stores the reference as given, null included. getColumnDataById later returns this same
     * object for i_DEPENDENCY_CHILDREN.
     */
    public void setDependencyChildren(List dependencyChildren) {
        this.dependencyChildren = dependencyChildren;
    }

    public UserKey getMonitoringUserId() {
        return monitoringUserId;
    }

    public void setMonitoringUserId(UserKey monitoringUserId) {
        this.monitoringUserId = monitoringUserId;
    }

    /**
     * Every fv, text and d getter is a direct field read that returns null when its slot was never
     * set.
     */
    public String getFv0() {
        return fv0;
    }

    /**
     * Every fv, text and d setter is a direct field write. None of them trims, converts or
     * validates, so writing a slot replaces whatever it held before.
     */
    public void setFv0(String fv0) {
        this.fv0 = fv0;
    }

    public String getFv1() {
        return fv1;
    }

    public void setFv1(String fv1) {
        this.fv1 = fv1;
    }

    public String getFv2() {
        return fv2;
    }

    public void setFv2(String fv2) {
        this.fv2 = fv2;
    }

    public String getFv3() {
        return fv3;
    }

    public void setFv3(String fv3) {
        this.fv3 = fv3;
    }

    public String getFv4() {
        return fv4;
    }

    public void setFv4(String fv4) {
        this.fv4 = fv4;
    }

    public String getFv5() {
        return fv5;
    }

    public void setFv5(String fv5) {
        this.fv5 = fv5;
    }

    public String getFv6() {
        return fv6;
    }

    public void setFv6(String fv6) {
        this.fv6 = fv6;
    }

    public String getFv7() {
        return fv7;
    }

    public void setFv7(String fv7) {
        this.fv7 = fv7;
    }

    public String getFv8() {
        return fv8;
    }

    public void setFv8(String fv8) {
        this.fv8 = fv8;
    }

    public String getFv9() {
        return fv9;
    }

    public void setFv9(String fv9) {
        this.fv9 = fv9;
    }

    public String getFv10() {
        return fv10;
    }

    public void setFv10(String fv10) {
        this.fv10 = fv10;
    }

    public String getFv11() {
        return fv11;
    }

    public void setFv11(String fv11) {
        this.fv11 = fv11;
    }

    public String getFv12() {
        return fv12;
    }

    public void setFv12(String fv12) {
        this.fv12 = fv12;
    }

    public String getFv13() {
        return fv13;
    }

    public void setFv13(String fv13) {
        this.fv13 = fv13;
    }

    public String getFv14() {
        return fv14;
    }

    public void setFv14(String fv14) {
        this.fv14 = fv14;
    }

    public String getFv15() {
        return fv15;
    }

    public void setFv15(String fv15) {
        this.fv15 = fv15;
    }

    public String getFv16() {
        return fv16;
    }

    public void setFv16(String fv16) {
        this.fv16 = fv16;
    }

    public String getFv17() {
        return fv17;
    }

    public void setFv17(String fv17) {
        this.fv17 = fv17;
    }

    public String getFv18() {
        return fv18;
    }

    public void setFv18(String fv18) {
        this.fv18 = fv18;
    }

    public String getFv19() {
        return fv19;
    }

    public void setFv19(String fv19) {
        this.fv19 = fv19;
    }

    public String getFv20() {
        return fv20;
    }

    public void setFv20(String fv20) {
        this.fv20 = fv20;
    }

    public String getFv21() {
        return fv21;
    }

    public void setFv21(String fv21) {
        this.fv21 = fv21;
    }

    public String getFv22() {
        return fv22;
    }

    public void setFv22(String fv22) {
        this.fv22 = fv22;
    }

    public String getFv23() {
        return fv23;
    }

    public void setFv23(String fv23) {
        this.fv23 = fv23;
    }

    public String getFv24() {
        return fv24;
    }

    public void setFv24(String fv24) {
        this.fv24 = fv24;
    }

    public String getFv25() {
        return fv25;
    }

    public void setFv25(String fv25) {
        this.fv25 = fv25;
    }

    public String getFv26() {
        return fv26;
    }

    public void setFv26(String fv26) {
        this.fv26 = fv26;
    }

    public String getFv27() {
        return fv27;
    }

    public void setFv27(String fv27) {
        this.fv27 = fv27;
    }

    public String getFv28() {
        return fv28;
    }

    public void setFv28(String fv28) {
        this.fv28 = fv28;
    }

    public String getFv29() {
        return fv29;
    }

    public void setFv29(String fv29) {
        this.fv29 = fv29;
    }

    /**
     * Text slots behave like the fv slots: a null return means the slot was never set or was set
     * to null.
     */
    public String getText0() {
        return text0;
    }

    public void setText0(String text0) {
        this.text0 = text0;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getText6() {
        return text6;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public String getText7() {
        return text7;
    }

    public void setText7(String text7) {
        this.text7 = text7;
    }

    public String getText8() {
        return text8;
    }

    public void setText8(String text8) {
        this.text8 = text8;
    }

    public String getText9() {
        return text9;
    }

    public void setText9(String text9) {
        this.text9 = text9;
    }

    public String getText10() {
        return text10;
    }

    public void setText10(String text10) {
        this.text10 = text10;
    }

    public String getText11() {
        return text11;
    }

    public void setText11(String text11) {
        this.text11 = text11;
    }

    public String getText12() {
        return text12;
    }

    public void setText12(String text12) {
        this.text12 = text12;
    }

    public String getText13() {
        return text13;
    }

    public void setText13(String text13) {
        this.text13 = text13;
    }

    public String getText14() {
        return text14;
    }

    public void setText14(String text14) {
        this.text14 = text14;
    }

    public String getText15() {
        return text15;
    }

    public void setText15(String text15) {
        this.text15 = text15;
    }

    public String getText16() {
        return text16;
    }

    public void setText16(String text16) {
        this.text16 = text16;
    }

    public String getText17() {
        return text17;
    }

    public void setText17(String text17) {
        this.text17 = text17;
    }

    public String getText18() {
        return text18;
    }

    public void setText18(String text18) {
        this.text18 = text18;
    }

    public String getText19() {
        return text19;
    }

    public void setText19(String text19) {
        this.text19 = text19;
    }

    public String getText20() {
        return text20;
    }

    public void setText20(String text20) {
        this.text20 = text20;
    }

    public String getText21() {
        return text21;
    }

    public void setText21(String text21) {
        this.text21 = text21;
    }

    public String getText22() {
        return text22;
    }

    public void setText22(String text22) {
        this.text22 = text22;
    }

    public String getText23() {
        return text23;
    }

    public void setText23(String text23) {
        this.text23 = text23;
    }

    public String getText24() {
        return text24;
    }

    public void setText24(String text24) {
        this.text24 = text24;
    }

    public String getText25() {
        return text25;
    }

    public void setText25(String text25) {
        this.text25 = text25;
    }

    public String getText26() {
        return text26;
    }

    public void setText26(String text26) {
        this.text26 = text26;
    }

    public String getText27() {
        return text27;
    }

    public void setText27(String text27) {
        this.text27 = text27;
    }

    public String getText28() {
        return text28;
    }

    public void setText28(String text28) {
        this.text28 = text28;
    }

    public String getText29() {
        return text29;
    }

    public void setText29(String text29) {
        this.text29 = text29;
    }

    /**
     * Returns the stored Date reference for slot d0. The remaining d getters work the same way.
     */
    public Date getD0() {
        return d0;
    }

    /**
     * Keeps the caller's Date object rather than a copy.
     */
    public void setD0(Date d0) {
        this.d0 = d0;
    }

    public Date getD1() {
        return d1;
    }

    public void setD1(Date d1) {
        this.d1 = d1;
    }

    public Date getD2() {
        return d2;
    }

    public void setD2(Date d2) {
        this.d2 = d2;
    }

    public Date getD3() {
        return d3;
    }

    public void setD3(Date d3) {
        this.d3 = d3;
    }

    public Date getD4() {
        return d4;
    }

    public void setD4(Date d4) {
        this.d4 = d4;
    }

    public Date getD5() {
        return d5;
    }

    public void setD5(Date d5) {
        this.d5 = d5;
    }

    public Date getD6() {
        return d6;
    }

    public void setD6(Date d6) {
        this.d6 = d6;
    }

    public Date getD7() {
        return d7;
    }

    public void setD7(Date d7) {
        this.d7 = d7;
    }

    public Date getD8() {
        return d8;
    }

    public void setD8(Date d8) {
        this.d8 = d8;
    }

    public Date getD9() {
        return d9;
    }

    public void setD9(Date d9) {
        this.d9 = d9;
    }

    public Date getD10() {
        return d10;
    }

    public void setD10(Date d10) {
        this.d10 = d10;
    }

    public Date getD11() {
        return d11;
    }

    public void setD11(Date d11) {
        this.d11 = d11;
    }

    public Date getD12() {
        return d12;
    }

    public void setD12(Date d12) {
        this.d12 = d12;
    }

    public Date getD13() {
        return d13;
    }

    public void setD13(Date d13) {
        this.d13 = d13;
    }

    public Date getD14() {
        return d14;
    }

    public void setD14(Date d14) {
        this.d14 = d14;
    }

    public Date getD15() {
        return d15;
    }

    public void setD15(Date d15) {
        this.d15 = d15;
    }

    public Date getD16() {
        return d16;
    }

    public void setD16(Date d16) {
        this.d16 = d16;
    }

    public Date getD17() {
        return d17;
    }

    public void setD17(Date d17) {
        this.d17 = d17;
    }

    public Date getD18() {
        return d18;
    }

    public void setD18(Date d18) {
        this.d18 = d18;
    }

    public Date getD19() {
        return d19;
    }

    public void setD19(Date d19) {
        this.d19 = d19;
    }

    public Date getD20() {
        return d20;
    }

    public void setD20(Date d20) {
        this.d20 = d20;
    }

    public Date getD21() {
        return d21;
    }

    public void setD21(Date d21) {
        this.d21 = d21;
    }

    public Date getD22() {
        return d22;
    }

    public void setD22(Date d22) {
        this.d22 = d22;
    }

    public Date getD23() {
        return d23;
    }

    public void setD23(Date d23) {
        this.d23 = d23;
    }

    public Date getD24() {
        return d24;
    }

    public void setD24(Date d24) {
        this.d24 = d24;
    }

    public Date getD25() {
        return d25;
    }

    public void setD25(Date d25) {
        this.d25 = d25;
    }

    public Date getD26() {
        return d26;
    }

    public void setD26(Date d26) {
        this.d26 = d26;
    }

    public Date getD27() {
        return d27;
    }

    public void setD27(Date d27) {
        this.d27 = d27;
    }

    public Date getD28() {
        return d28;
    }

    public void setD28(Date d28) {
        this.d28 = d28;
    }

    public Date getD29() {
        return d29;
    }

    public void setD29(Date d29) {
        this.d29 = d29;
    }

    /**
     * Returns the caller-supplied ValueMap itself. Changes made through the returned object affect
     * this row.
     */
    public ValueMap getMultiselect() {
        return multiselect;
    }

    /**
     * Stores the map reference without copying. Passing null makes getColumnDataById return null
     * for i_MULTISELECT.
     */
    public void setMultiselect(ValueMap multiselect) {
        this.multiselect = multiselect;
    }

    /**
     * Returns the same map object that was passed to setUser.
     */
    public ValueMap getUser() {
        return user;
    }

    public void setUser(ValueMap user) {
        this.user = user;
    }

    /**
     * A PlanningFolderKey, a different type from the TrackerKey returned by getFolderId, so the
     * two cannot be swapped without a compile error.
     */
    public PlanningFolderKey getPlanningFolderId() {
        return planningFolderId;
    }

    public void setPlanningFolderId(PlanningFolderKey planningFolderId) {
        this.planningFolderId = planningFolderId;
    }

    public String getPlanningFolderTitle() {
        return planningFolderTitle;
    }

    public void setPlanningFolderTitle(String planningFolderTitle) {
        this.planningFolderTitle = planningFolderTitle;
    }

    /**
     * Null until set. getColumnDataById returns the same Float for i_SEARCH_SCORE.
     */
    public Float getSearchScore() {
        return searchScore;
    }

    /**
     * Accepts any Float, including null, NaN and negative values.
     */
    public void setSearchScore(Float searchScore) {
        this.searchScore = searchScore;
    }

    /**
     * Delegates to the superclass clone, and the class implements Cloneable so Object.clone will
     * accept it. The return type is Object, so callers must cast the result to ArtifactReportRow.
     * This method does no copying of its own beyond super.clone. With Object.clone that is a
     * shallow copy, which would leave the Date, List and ValueMap objects shared between original
     * and clone.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of ArtifactReportListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Each case label must be a distinct compile-time constant, so the ArtifactReportListAlias
        // ids used here must be unique ints for this to compile. The result is the boxed field
        // value or null, typed as Object, and callers cast it per column. For example, with
        // i_PRIORITY as the argument and priority set to Integer 3, the switch reaches that case
        // and returns Integer 3.
        switch (columnId) {
            // Cases follow the field declaration order, which makes it easier to check them
            // against equals, hashCode and toString when a column is added.
            case ArtifactReportListAlias.i_ID:
                return getId();
            case ArtifactReportListAlias.i_PRIORITY:
                return getPriority();
            case ArtifactReportListAlias.i_PROJECT_PATH_STRING:
                return getProjectPathString();
            case ArtifactReportListAlias.i_PROJECT_TITLE:
                return getProjectTitle();
            case ArtifactReportListAlias.i_PROJECT_ID:
                return getProjectId();
            case ArtifactReportListAlias.i_FOLDER_PATH_STRING:
                return getFolderPathString();
            case ArtifactReportListAlias.i_FOLDER_TITLE:
                return getFolderTitle();
            case ArtifactReportListAlias.i_FOLDER_ID:
                return getFolderId();
            case ArtifactReportListAlias.i_TITLE:
                return getTitle();
            case ArtifactReportListAlias.i_NAME:
                return getName();
            case ArtifactReportListAlias.i_DESCRIPTION:
                return getDescription();
            case ArtifactReportListAlias.i_ARTIFACT_GROUP:
                return getArtifactGroup();
            case ArtifactReportListAlias.i_STATUS:
                return getStatus();
            case ArtifactReportListAlias.i_STATUS_CLASS:
                return getStatusClass();
            case ArtifactReportListAlias.i_CATEGORY:
                return getCategory();
            case ArtifactReportListAlias.i_CUSTOMER:
                return getCustomer();
            case ArtifactReportListAlias.i_SUBMITTED_BY_USERNAME:
                return getSubmittedByUsername();
            case ArtifactReportListAlias.i_SUBMITTED_BY_FULLNAME:
                return getSubmittedByFullname();
            case ArtifactReportListAlias.i_SUBMITTED_DATE:
                return getSubmittedDate();
            case ArtifactReportListAlias.i_ASSIGNED_TO_USERNAME:
                return getAssignedToUsername();
            case ArtifactReportListAlias.i_ASSIGNED_TO_FULLNAME:
                return getAssignedToFullname();
            case ArtifactReportListAlias.i_LAST_MODIFIED_DATE:
                return getLastModifiedDate();
            case ArtifactReportListAlias.i_CLOSE_DATE:
                return getCloseDate();
            case ArtifactReportListAlias.i_ACTUAL_EFFORT:
                return getActualEffort();
            case ArtifactReportListAlias.i_ESTIMATED_EFFORT:
                return getEstimatedEffort();
            case ArtifactReportListAlias.i_REMAINING_EFFORT:
                return getRemainingEffort();
            case ArtifactReportListAlias.i_AUTOSUMMING:
                return getAutosumming();
            case ArtifactReportListAlias.i_GROUP_VALUE:
                return getGroupValue();
            case ArtifactReportListAlias.i_REPORTED_IN_RELEASE_TITLE:
                return getReportedInReleaseTitle();
            case ArtifactReportListAlias.i_REPORTED_IN_RELEASE_ID:
                return getReportedInReleaseId();
            case ArtifactReportListAlias.i_RESOLVED_IN_RELEASE_TITLE:
                return getResolvedInReleaseTitle();
            case ArtifactReportListAlias.i_RESOLVED_IN_RELEASE_ID:
                return getResolvedInReleaseId();
            case ArtifactReportListAlias.i_DEPENDENCY_PARENT:
                return getDependencyParent();
            // Returns the live raw List rather than a snapshot, so a caller iterating over column
            // values can change the row through it.
            case ArtifactReportListAlias.i_DEPENDENCY_CHILDREN:
                return getDependencyChildren();
            case ArtifactReportListAlias.i_MONITORING_USER_ID:
                return getMonitoringUserId();
            // Each flex slot has its own explicit case. No index arithmetic maps an id to a slot,
            // so a missing case cannot be covered by its neighbours.
            case ArtifactReportListAlias.i_FV0:
                return getFv0();
            case ArtifactReportListAlias.i_FV1:
                return getFv1();
            case ArtifactReportListAlias.i_FV2:
                return getFv2();
            case ArtifactReportListAlias.i_FV3:
                return getFv3();
            case ArtifactReportListAlias.i_FV4:
                return getFv4();
            case ArtifactReportListAlias.i_FV5:
                return getFv5();
            case ArtifactReportListAlias.i_FV6:
                return getFv6();
            case ArtifactReportListAlias.i_FV7:
                return getFv7();
            case ArtifactReportListAlias.i_FV8:
                return getFv8();
            case ArtifactReportListAlias.i_FV9:
                return getFv9();
            case ArtifactReportListAlias.i_FV10:
                return getFv10();
            case ArtifactReportListAlias.i_FV11:
                return getFv11();
            case ArtifactReportListAlias.i_FV12:
                return getFv12();
            case ArtifactReportListAlias.i_FV13:
                return getFv13();
            case ArtifactReportListAlias.i_FV14:
                return getFv14();
            case ArtifactReportListAlias.i_FV15:
                return getFv15();
            case ArtifactReportListAlias.i_FV16:
                return getFv16();
            case ArtifactReportListAlias.i_FV17:
                return getFv17();
            case ArtifactReportListAlias.i_FV18:
                return getFv18();
            case ArtifactReportListAlias.i_FV19:
                return getFv19();
            case ArtifactReportListAlias.i_FV20:
                return getFv20();
            case ArtifactReportListAlias.i_FV21:
                return getFv21();
            case ArtifactReportListAlias.i_FV22:
                return getFv22();
            case ArtifactReportListAlias.i_FV23:
                return getFv23();
            case ArtifactReportListAlias.i_FV24:
                return getFv24();
            case ArtifactReportListAlias.i_FV25:
                return getFv25();
            case ArtifactReportListAlias.i_FV26:
                return getFv26();
            case ArtifactReportListAlias.i_FV27:
                return getFv27();
            case ArtifactReportListAlias.i_FV28:
                return getFv28();
            case ArtifactReportListAlias.i_FV29:
                return getFv29();
            // The text columns map one-to-one onto getText0 through getText29 in the same way.
            case ArtifactReportListAlias.i_TEXT0:
                return getText0();
            case ArtifactReportListAlias.i_TEXT1:
                return getText1();
            case ArtifactReportListAlias.i_TEXT2:
                return getText2();
            case ArtifactReportListAlias.i_TEXT3:
                return getText3();
            case ArtifactReportListAlias.i_TEXT4:
                return getText4();
            case ArtifactReportListAlias.i_TEXT5:
                return getText5();
            case ArtifactReportListAlias.i_TEXT6:
                return getText6();
            case ArtifactReportListAlias.i_TEXT7:
                return getText7();
            case ArtifactReportListAlias.i_TEXT8:
                return getText8();
            case ArtifactReportListAlias.i_TEXT9:
                return getText9();
            case ArtifactReportListAlias.i_TEXT10:
                return getText10();
            case ArtifactReportListAlias.i_TEXT11:
                return getText11();
            case ArtifactReportListAlias.i_TEXT12:
                return getText12();
            case ArtifactReportListAlias.i_TEXT13:
                return getText13();
            case ArtifactReportListAlias.i_TEXT14:
                return getText14();
            case ArtifactReportListAlias.i_TEXT15:
                return getText15();
            case ArtifactReportListAlias.i_TEXT16:
                return getText16();
            case ArtifactReportListAlias.i_TEXT17:
                return getText17();
            case ArtifactReportListAlias.i_TEXT18:
                return getText18();
            case ArtifactReportListAlias.i_TEXT19:
                return getText19();
            case ArtifactReportListAlias.i_TEXT20:
                return getText20();
            case ArtifactReportListAlias.i_TEXT21:
                return getText21();
            case ArtifactReportListAlias.i_TEXT22:
                return getText22();
            case ArtifactReportListAlias.i_TEXT23:
                return getText23();
            case ArtifactReportListAlias.i_TEXT24:
                return getText24();
            case ArtifactReportListAlias.i_TEXT25:
                return getText25();
            case ArtifactReportListAlias.i_TEXT26:
                return getText26();
            case ArtifactReportListAlias.i_TEXT27:
                return getText27();
            case ArtifactReportListAlias.i_TEXT28:
                return getText28();
            case ArtifactReportListAlias.i_TEXT29:
                return getText29();
            // The date columns map one-to-one onto getD0 through getD29 and return the stored Date
            // references.
            case ArtifactReportListAlias.i_D0:
                return getD0();
            case ArtifactReportListAlias.i_D1:
                return getD1();
            case ArtifactReportListAlias.i_D2:
                return getD2();
            case ArtifactReportListAlias.i_D3:
                return getD3();
            case ArtifactReportListAlias.i_D4:
                return getD4();
            case ArtifactReportListAlias.i_D5:
                return getD5();
            case ArtifactReportListAlias.i_D6:
                return getD6();
            case ArtifactReportListAlias.i_D7:
                return getD7();
            case ArtifactReportListAlias.i_D8:
                return getD8();
            case ArtifactReportListAlias.i_D9:
                return getD9();
            case ArtifactReportListAlias.i_D10:
                return getD10();
            case ArtifactReportListAlias.i_D11:
                return getD11();
            case ArtifactReportListAlias.i_D12:
                return getD12();
            case ArtifactReportListAlias.i_D13:
                return getD13();
            case ArtifactReportListAlias.i_D14:
                return getD14();
            case ArtifactReportListAlias.i_D15:
                return getD15();
            case ArtifactReportListAlias.i_D16:
                return getD16();
            case ArtifactReportListAlias.i_D17:
                return getD17();
            case ArtifactReportListAlias.i_D18:
                return getD18();
            case ArtifactReportListAlias.i_D19:
                return getD19();
            case ArtifactReportListAlias.i_D20:
                return getD20();
            case ArtifactReportListAlias.i_D21:
                return getD21();
            case ArtifactReportListAlias.i_D22:
                return getD22();
            case ArtifactReportListAlias.i_D23:
                return getD23();
            case ArtifactReportListAlias.i_D24:
                return getD24();
            case ArtifactReportListAlias.i_D25:
                return getD25();
            case ArtifactReportListAlias.i_D26:
                return getD26();
            case ArtifactReportListAlias.i_D27:
                return getD27();
            case ArtifactReportListAlias.i_D28:
                return getD28();
            case ArtifactReportListAlias.i_D29:
                return getD29();
            // Returns the ValueMap itself. A null return means the map was never set, not that it
            // is empty.
            case ArtifactReportListAlias.i_MULTISELECT:
                return getMultiselect();
            case ArtifactReportListAlias.i_USER:
                return getUser();
            case ArtifactReportListAlias.i_PLANNING_FOLDER_ID:
                return getPlanningFolderId();
            case ArtifactReportListAlias.i_PLANNING_FOLDER_TITLE:
                return getPlanningFolderTitle();
            // The last mapped column. Any newly added field needs a case here, or requests for its
            // id reach default and throw.
            case ArtifactReportListAlias.i_SEARCH_SCORE:
                return getSearchScore();
            default:
                // Ids without a case fail immediately, and the message carries the id: for an
                // unmapped id n it reads "columnId: n". There is no fallback that returns null, so
                // a null result always means a known column with no value.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    /**
     * Compares only the fields declared in this class and never calls super.equals, so any state
     * held by CustomDataRow does not affect equality.
     */
    public boolean equals(Object object) {
        // Identity shortcut that skips all 130 field comparisons when both references point to the
        // same object.
        if (this == object) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ArtifactReportRow even with identical field values. This keeps equals symmetric between
        // the two.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        // The class check above guarantees this cast cannot throw ClassCastException.
        ArtifactReportRow other = (ArtifactReportRow) object;
        // Objects.equals treats two nulls as equal and a null against a non-null as unequal, then
        // defers to each value's own equals: Date compares epoch milliseconds, List compares
        // elements in order, and Float follows Float.equals. The && chain stops at the first
        // mismatch. For example, two rows identical except for searchScore values of 0.5f and
        // 0.75f pass 129 checks and fail on the last.
        return Objects.equals(id, other.id) &&
                Objects.equals(priority, other.priority) &&
                Objects.equals(projectPathString, other.projectPathString) &&
                Objects.equals(projectTitle, other.projectTitle) &&
                Objects.equals(projectId, other.projectId) &&
                Objects.equals(folderPathString, other.folderPathString) &&
                Objects.equals(folderTitle, other.folderTitle) &&
                Objects.equals(folderId, other.folderId) &&
                Objects.equals(title, other.title) &&
                Objects.equals(name, other.name) &&
                Objects.equals(description, other.description) &&
                Objects.equals(artifactGroup, other.artifactGroup) &&
                Objects.equals(status, other.status) &&
                Objects.equals(statusClass, other.statusClass) &&
                Objects.equals(category, other.category) &&
                Objects.equals(customer, other.customer) &&
                Objects.equals(submittedByUsername, other.submittedByUsername) &&
                Objects.equals(submittedByFullname, other.submittedByFullname) &&
                Objects.equals(submittedDate, other.submittedDate) &&
                Objects.equals(assignedToUsername, other.assignedToUsername) &&
                Objects.equals(assignedToFullname, other.assignedToFullname) &&
                Objects.equals(lastModifiedDate, other.lastModifiedDate) &&
                Objects.equals(closeDate, other.closeDate) &&
                Objects.equals(actualEffort, other.actualEffort) &&
                Objects.equals(estimatedEffort, other.estimatedEffort) &&
                Objects.equals(remainingEffort, other.remainingEffort) &&
                Objects.equals(autosumming, other.autosumming) &&
                Objects.equals(groupValue, other.groupValue) &&
                Objects.equals(reportedInReleaseTitle, other.reportedInReleaseTitle) &&
                Objects.equals(reportedInReleaseId, other.reportedInReleaseId) &&
                Objects.equals(resolvedInReleaseTitle, other.resolvedInReleaseTitle) &&
                Objects.equals(resolvedInReleaseId, other.resolvedInReleaseId) &&
                Objects.equals(dependencyParent, other.dependencyParent) &&
                Objects.equals(dependencyChildren, other.dependencyChildren) &&
                Objects.equals(monitoringUserId, other.monitoringUserId) &&
                Objects.equals(fv0, other.fv0) &&
                Objects.equals(fv1, other.fv1) &&
                Objects.equals(fv2, other.fv2) &&
                Objects.equals(fv3, other.fv3) &&
                Objects.equals(fv4, other.fv4) &&
                Objects.equals(fv5, other.fv5) &&
                Objects.equals(fv6, other.fv6) &&
                Objects.equals(fv7, other.fv7) &&
                Objects.equals(fv8, other.fv8) &&
                Objects.equals(fv9, other.fv9) &&
                Objects.equals(fv10, other.fv10) &&
                Objects.equals(fv11, other.fv11) &&
                Objects.equals(fv12, other.fv12) &&
                Objects.equals(fv13, other.fv13) &&
                Objects.equals(fv14, other.fv14) &&
                Objects.equals(fv15, other.fv15) &&
                Objects.equals(fv16, other.fv16) &&
                Objects.equals(fv17, other.fv17) &&
                Objects.equals(fv18, other.fv18) &&
                Objects.equals(fv19, other.fv19) &&
                Objects.equals(fv20, other.fv20) &&
                Objects.equals(fv21, other.fv21) &&
                Objects.equals(fv22, other.fv22) &&
                Objects.equals(fv23, other.fv23) &&
                Objects.equals(fv24, other.fv24) &&
                Objects.equals(fv25, other.fv25) &&
                Objects.equals(fv26, other.fv26) &&
                Objects.equals(fv27, other.fv27) &&
                Objects.equals(fv28, other.fv28) &&
                Objects.equals(fv29, other.fv29) &&
                Objects.equals(text0, other.text0) &&
                Objects.equals(text1, other.text1) &&
                Objects.equals(text2, other.text2) &&
                Objects.equals(text3, other.text3) &&
                Objects.equals(text4, other.text4) &&
                Objects.equals(text5, other.text5) &&
                Objects.equals(text6, other.text6) &&
                Objects.equals(text7, other.text7) &&
                Objects.equals(text8, other.text8) &&
                Objects.equals(text9, other.text9) &&
                Objects.equals(text10, other.text10) &&
                Objects.equals(text11, other.text11) &&
                Objects.equals(text12, other.text12) &&
                Objects.equals(text13, other.text13) &&
                Objects.equals(text14, other.text14) &&
                Objects.equals(text15, other.text15) &&
                Objects.equals(text16, other.text16) &&
                Objects.equals(text17, other.text17) &&
                Objects.equals(text18, other.text18) &&
                Objects.equals(text19, other.text19) &&
                Objects.equals(text20, other.text20) &&
                Objects.equals(text21, other.text21) &&
                Objects.equals(text22, other.text22) &&
                Objects.equals(text23, other.text23) &&
                Objects.equals(text24, other.text24) &&
                Objects.equals(text25, other.text25) &&
                Objects.equals(text26, other.text26) &&
                Objects.equals(text27, other.text27) &&
                Objects.equals(text28, other.text28) &&
                Objects.equals(text29, other.text29) &&
                Objects.equals(d0, other.d0) &&
                Objects.equals(d1, other.d1) &&
                Objects.equals(d2, other.d2) &&
                Objects.equals(d3, other.d3) &&
                Objects.equals(d4, other.d4) &&
                Objects.equals(d5, other.d5) &&
                Objects.equals(d6, other.d6) &&
                Objects.equals(d7, other.d7) &&
                Objects.equals(d8, other.d8) &&
                Objects.equals(d9, other.d9) &&
                Objects.equals(d10, other.d10) &&
                Objects.equals(d11, other.d11) &&
                Objects.equals(d12, other.d12) &&
                Objects.equals(d13, other.d13) &&
                Objects.equals(d14, other.d14) &&
                Objects.equals(d15, other.d15) &&
                Objects.equals(d16, other.d16) &&
                Objects.equals(d17, other.d17) &&
                Objects.equals(d18, other.d18) &&
                Objects.equals(d19, other.d19) &&
                Objects.equals(d20, other.d20) &&
                Objects.equals(d21, other.d21) &&
                Objects.equals(d22, other.d22) &&
                Objects.equals(d23, other.d23) &&
                Objects.equals(d24, other.d24) &&
                Objects.equals(d25, other.d25) &&
                Objects.equals(d26, other.d26) &&
                Objects.equals(d27, other.d27) &&
                Objects.equals(d28, other.d28) &&
                Objects.equals(d29, other.d29) &&
                Objects.equals(multiselect, other.multiselect) &&
                Objects.equals(user, other.user) &&
                Objects.equals(planningFolderId, other.planningFolderId) &&
                Objects.equals(planningFolderTitle, other.planningFolderTitle) &&
                Objects.equals(searchScore, other.searchScore);
    }

    /**
     * Built from exactly the same fields as equals, so equal rows always get equal hash codes.
     * Nothing is cached: Objects.hash allocates a fresh array of all 130 values and recomputes the
     * result on every call.
     */
    public int hashCode() {
        // Because mutable fields feed the hash, changing any field after the row is placed in a
        // HashSet or used as a HashMap key strands it in the wrong bucket, and later lookups for
        // it fail. That includes changing a Date, List or ValueMap the row references.
        return Objects.hash(id, priority, projectPathString, projectTitle, projectId, folderPathString, folderTitle, folderId, title, name, description, artifactGroup, status, statusClass, category, customer, submittedByUsername, submittedByFullname, submittedDate, assignedToUsername, assignedToFullname, lastModifiedDate, closeDate, actualEffort, estimatedEffort, remainingEffort, autosumming, groupValue, reportedInReleaseTitle, reportedInReleaseId, resolvedInReleaseTitle, resolvedInReleaseId, dependencyParent, dependencyChildren, monitoringUserId, fv0, fv1, fv2, fv3, fv4, fv5, fv6, fv7, fv8, fv9, fv10, fv11, fv12, fv13, fv14, fv15, fv16, fv17, fv18, fv19, fv20, fv21, fv22, fv23, fv24, fv25, fv26, fv27, fv28, fv29, text0, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20, text21, text22, text23, text24, text25, text26, text27, text28, text29, d0, d1, d2, d3, d4, d5, d6, d7, d8, d9, d10, d11, d12, d13, d14, d15, d16, d17, d18, d19, d20, d21, d22, d23, d24, d25, d26, d27, d28, d29, multiselect, user, planningFolderId, planningFolderTitle, searchScore);
    }

    /**
     * Lists every field by name in declaration order. Null values are rendered as "null", and
     * Dates through Date.toString in the JVM default time zone. The description and all flex
     * values are included in full, so the output can be very long.
     */
    public String toString() {
        // Concatenates 130 name=value pairs separated by ", " and wrapped in "ArtifactReportRow["
        // and "]", with no separator after the last pair.
        return "ArtifactReportRow[" +
                "id=" + id + ", " +
                "priority=" + priority + ", " +
                "projectPathString=" + projectPathString + ", " +
                "projectTitle=" + projectTitle + ", " +
                "projectId=" + projectId + ", " +
                "folderPathString=" + folderPathString + ", " +
                "folderTitle=" + folderTitle + ", " +
                "folderId=" + folderId + ", " +
                "title=" + title + ", " +
                "name=" + name + ", " +
                "description=" + description + ", " +
                "artifactGroup=" + artifactGroup + ", " +
                "status=" + status + ", " +
                "statusClass=" + statusClass + ", " +
                "category=" + category + ", " +
                "customer=" + customer + ", " +
                "submittedByUsername=" + submittedByUsername + ", " +
                "submittedByFullname=" + submittedByFullname + ", " +
                "submittedDate=" + submittedDate + ", " +
                "assignedToUsername=" + assignedToUsername + ", " +
                "assignedToFullname=" + assignedToFullname + ", " +
                "lastModifiedDate=" + lastModifiedDate + ", " +
                "closeDate=" + closeDate + ", " +
                "actualEffort=" + actualEffort + ", " +
                "estimatedEffort=" + estimatedEffort + ", " +
                "remainingEffort=" + remainingEffort + ", " +
                "autosumming=" + autosumming + ", " +
                "groupValue=" + groupValue + ", " +
                "reportedInReleaseTitle=" + reportedInReleaseTitle + ", " +
                "reportedInReleaseId=" + reportedInReleaseId + ", " +
                "resolvedInReleaseTitle=" + resolvedInReleaseTitle + ", " +
                "resolvedInReleaseId=" + resolvedInReleaseId + ", " +
                "dependencyParent=" + dependencyParent + ", " +
                "dependencyChildren=" + dependencyChildren + ", " +
                "monitoringUserId=" + monitoringUserId + ", " +
                "fv0=" + fv0 + ", " +
                "fv1=" + fv1 + ", " +
                "fv2=" + fv2 + ", " +
                "fv3=" + fv3 + ", " +
                "fv4=" + fv4 + ", " +
                "fv5=" + fv5 + ", " +
                "fv6=" + fv6 + ", " +
                "fv7=" + fv7 + ", " +
                "fv8=" + fv8 + ", " +
                "fv9=" + fv9 + ", " +
                "fv10=" + fv10 + ", " +
                "fv11=" + fv11 + ", " +
                "fv12=" + fv12 + ", " +
                "fv13=" + fv13 + ", " +
                "fv14=" + fv14 + ", " +
                "fv15=" + fv15 + ", " +
                "fv16=" + fv16 + ", " +
                "fv17=" + fv17 + ", " +
                "fv18=" + fv18 + ", " +
                "fv19=" + fv19 + ", " +
                "fv20=" + fv20 + ", " +
                "fv21=" + fv21 + ", " +
                "fv22=" + fv22 + ", " +
                "fv23=" + fv23 + ", " +
                "fv24=" + fv24 + ", " +
                "fv25=" + fv25 + ", " +
                "fv26=" + fv26 + ", " +
                "fv27=" + fv27 + ", " +
                "fv28=" + fv28 + ", " +
                "fv29=" + fv29 + ", " +
                "text0=" + text0 + ", " +
                "text1=" + text1 + ", " +
                "text2=" + text2 + ", " +
                "text3=" + text3 + ", " +
                "text4=" + text4 + ", " +
                "text5=" + text5 + ", " +
                "text6=" + text6 + ", " +
                "text7=" + text7 + ", " +
                "text8=" + text8 + ", " +
                "text9=" + text9 + ", " +
                "text10=" + text10 + ", " +
                "text11=" + text11 + ", " +
                "text12=" + text12 + ", " +
                "text13=" + text13 + ", " +
                "text14=" + text14 + ", " +
                "text15=" + text15 + ", " +
                "text16=" + text16 + ", " +
                "text17=" + text17 + ", " +
                "text18=" + text18 + ", " +
                "text19=" + text19 + ", " +
                "text20=" + text20 + ", " +
                "text21=" + text21 + ", " +
                "text22=" + text22 + ", " +
                "text23=" + text23 + ", " +
                "text24=" + text24 + ", " +
                "text25=" + text25 + ", " +
                "text26=" + text26 + ", " +
                "text27=" + text27 + ", " +
                "text28=" + text28 + ", " +
                "text29=" + text29 + ", " +
                "d0=" + d0 + ", " +
                "d1=" + d1 + ", " +
                "d2=" + d2 + ", " +
                "d3=" + d3 + ", " +
                "d4=" + d4 + ", " +
                "d5=" + d5 + ", " +
                "d6=" + d6 + ", " +
                "d7=" + d7 + ", " +
                "d8=" + d8 + ", " +
                "d9=" + d9 + ", " +
                "d10=" + d10 + ", " +
                "d11=" + d11 + ", " +
                "d12=" + d12 + ", " +
                "d13=" + d13 + ", " +
                "d14=" + d14 + ", " +
                "d15=" + d15 + ", " +
                "d16=" + d16 + ", " +
                "d17=" + d17 + ", " +
                "d18=" + d18 + ", " +
                "d19=" + d19 + ", " +
                "d20=" + d20 + ", " +
                "d21=" + d21 + ", " +
                "d22=" + d22 + ", " +
                "d23=" + d23 + ", " +
                "d24=" + d24 + ", " +
                "d25=" + d25 + ", " +
                "d26=" + d26 + ", " +
                "d27=" + d27 + ", " +
                "d28=" + d28 + ", " +
                "d29=" + d29 + ", " +
                "multiselect=" + multiselect + ", " +
                "user=" + user + ", " +
                "planningFolderId=" + planningFolderId + ", " +
                "planningFolderTitle=" + planningFolderTitle + ", " +
                "searchScore=" + searchScore + "]";
    }
}
