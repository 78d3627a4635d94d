package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.StringUtil;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Representation of a SourceForge folder.
 *
 */
public class FolderPath implements Path, Serializable {

    private ProjectPath mProjectPath;
    /**
     * Holds dot-separated folder names, such as "docman.docs.foo". A value of "." marks the
     * project root, and null is left only by the no-argument constructor.
     */
    private String mFolderPathString;

    /**
     * Empty Constructor. <code>ProjectPath</code> is empty and <code>FolderPathString</code> is null.
     */
    public FolderPath() {
        mProjectPath = new ProjectPath();
    }

    public FolderPath(String projectPathString, String folderPathString) {
        this(new ProjectPath(projectPathString), folderPathString);
    }

    /**
     * Creates a folder path object for the specified folder name and project path.
     *
     * @param projectPath The project this folder path belongs to.
     * @param folderPathString The fully qualified folder name.
     * @exception IllegalArgumentException Thrown if folderPathString is empty or null.
     */
    public FolderPath(ProjectPath projectPath, String folderPathString) {
        // Null or empty is rejected here, so every path built through this constructor has at
        // least one character.
        if (StringUtil.isEmpty(folderPathString)) {
            throw new IllegalArgumentException("Folder path is invalid.");
        }
        mProjectPath = projectPath;
        mFolderPathString = folderPathString;
    }

    /**
     * Create a FolderPath object from the subfolderName and the given parentFolder
     * by just tacking the subFolderName on to the end of the parentFolder's path...
     *
     * @param parentFolder          parent folder of the subfolder path object
     * @param subFolderName         name of the subfolder to the parent folder
     * @exception IllegalArgumentException exception creating the subfolderPath object from the parentFolder
     */
    public FolderPath(FolderPath parentFolder, String subFolderName)
            throws IllegalArgumentException {
        mProjectPath = parentFolder.getProjectPath();
        if (StringUtil.isEmpty(subFolderName)) {
            throw new IllegalArgumentException("Sub folder name invalid.");
        }
        // Children of the root carry no leading dot. Root plus "docs" gives "docs", while "docman"
        // plus "docs" gives "docman.docs".
        if (parentFolder.isRootFolder()) {
            mFolderPathString = subFolderName;
        } else {
            mFolderPathString = parentFolder.getFolderPathString() + "." + subFolderName;
        }
    }

    protected static FolderPath getProjectRootFolderPath(ProjectPath projectPath) {
        // "." is the root marker that isRootFolder, getFolderName and getParentFolderPath test
        // for.
        return new FolderPath(projectPath, ".");
    }

    public static FolderPath createFolderPathFromString(String folderPathAsString) throws IllegalArgumentException {
        // Expects "project/folder", such as "proj/docman.docs". Fewer than two tokens throws, and
        // tokens after the second are ignored. StringTokenizer skips empty tokens, so "proj//x"
        // still gives two.
        StringTokenizer tk = new StringTokenizer(folderPathAsString, "/");
        if (tk.countTokens() < 2) {
            throw new IllegalArgumentException("Not a valid folder path representation: " + folderPathAsString);
        }
        String projectPathComponent = tk.nextToken();
        String folderPathComponent =  tk.nextToken();

        return new FolderPath(new ProjectPath(projectPathComponent), folderPathComponent);
    }

    public static FolderPath createFolderPathFromString(String projectPath, String folderPath) {
        return new FolderPath(projectPath, folderPath);
    }

    /**
     * Return the ProjectPath of this FolderPath
     *
     * @return ProjectPath
     */
    public ProjectPath getProjectPath() {
        return mProjectPath;
    }

    /**
     * Return the String representation of this FolderPath's ProjectPath
     *
     * @return String
     */
    public String getProjectPathString() {
        return mProjectPath.toStringProjectPath();
    }

    /**
     * Indicates where or not this is a project root folder.
     *
     * @return  <code>true</code> if this folder path is the root
     */
    public boolean isRootFolder() {
        return ".".equals(mFolderPathString);
    }

    /**
     * Indicate whether the specified folder path is a subfolder of this folder path.
     *
     * @param folderPath The folderpath to be compared against.
     * @return  <code>true</code> if the specified folderPath is a subfolder of this folderPath.
     */
    public boolean isSubFolder(FolderPath folderPath) {
        // The trailing dot keeps "a.bc" from counting as a subfolder of "a.b". A folder is never
        // its own subfolder here.
        return folderPath.getProjectPathString().equals(this.getProjectPathString())
            &&
            (isRootFolder() ? !folderPath.isRootFolder()
                : folderPath.getFolderPathString().startsWith(this.getFolderPathString() + "."));
    }

    /**
     * Indicate whether the specified folder path is a subfolder or itself of this folder path.
     *
     * @param folderPath The folderpath to be compared against.
     * @return  <code>true</code> if the specified folderPath is a subfolder or itself of this folderPath.
     */
    public boolean isSubFolderOrSame(FolderPath folderPath) {
        return (folderPath.getProjectPathString().equals(this.getProjectPathString())
                &&
                this.getFolderPathString().equals(folderPath.getFolderPathString()))
                ||
                isSubFolder(folderPath);
    }

    /**
     * Indicate whether the specified folder path is a direct child of this folder path.
     *
     * @param folderPath The folderpath to be compared against.
     * @return  <code>true</code> if the specified folderPath is a direct child of this folderPath.
     */
    public boolean isDirectChild(FolderPath folderPath) {
        // equals compares both project and folder, so a child with the same folder string in
        // another project does not match.
        return folderPath.getParentFolderPath().equals(this);
    }

    /**
     * Returns the folder name of the folder path(ie. last part of the folder path).
     *
     * @return The last part of the folderPath. For the root folder, "." is returned.
     */
    public String getFolderName() {
        // A null or empty folder string, as left by the no-argument constructor, gives null.
        if (StringUtil.isEmpty(mFolderPathString)) {
            return null;
        }

        if (mFolderPathString.equals(".")) {
            return ".";
        }

        // For example, "docman.docs.foo" gives "foo". A name with no dot is returned whole.
        int lastDot = mFolderPathString.lastIndexOf(".".charAt(0));
        if (lastDot == -1) {
            return mFolderPathString;
        }
        return mFolderPathString.substring(lastDot + 1);
    }

    /**
     * Return the parent FolderPath of this FolderPath
     *
     * @return Parent <code>FolderPath</code>, or <code>null</code> if this is the root
     */
    public FolderPath getParentFolderPath() {

        if (StringUtil.isEmpty(mFolderPathString)) {
            return null;
        }

        if (mFolderPathString.equals(".")) {
            return null;
        }
        int lastDot = mFolderPathString.lastIndexOf(".".charAt(0));
        // A single-segment folder has the project root "." as its parent. "a.b.c" gives "a.b".
        if (lastDot == -1) {
            return new FolderPath(getProjectPathString(), ".");
        }
        return new FolderPath(getProjectPathString(), mFolderPathString.substring(0, lastDot));
    }

    /**
     * Returns the first ancestor folder path.
     *
     * For folders starting with "docman.root" the ancestor is made of the first three segments,
     * e.g. "docman.root.one.two" gives "docman.root.one"; with fewer than three segments it is null.
     *
     * For other folders the ancestor is made of the first two segments, e.g. "docman.categories.one.two"
     * gives "docman.categories"; a folder with a single segment is its own ancestor.
     *
     * @return FolderPath The first ancestor folder path, or null for the root folder.
     */
    public FolderPath getFirstAncestorFolderPath() {

        if (StringUtil.isEmpty(mFolderPathString)) {
            return null;
        }

        if (mFolderPathString.equals(".")) {
            return null;
        }

        // The dot is escaped because split takes a regular expression.
        String[] ancestorFolderNames = mFolderPathString.split("\\.");

        if (mFolderPathString.startsWith("docman.root")) {
            if (ancestorFolderNames.length > 2) {  // only the first three segments are kept
                return new FolderPath(getProjectPathString(),
                        ancestorFolderNames[0] +"." + ancestorFolderNames[1] + "." +
                                ancestorFolderNames[2]);
            } else {
                return null;
            }
        }

        // otherwise only the first two segments are kept

        if (ancestorFolderNames.length > 1) {
            return new FolderPath(getProjectPathString(), ancestorFolderNames[0] + "." +
                    ancestorFolderNames[1]);
        }
        // Only a single segment is left here, so a folder such as "tracker" is its own ancestor.
        return new FolderPath(getProjectPathString(), ancestorFolderNames[0]);
    }

    /**
     * Get a prefix of the folder path.
     * Calling it on a folder docman.docs.foo.bar with 2 would give docman.docs
     * Calling it with more components than the folder has gives the full path.
     *
     * @param index The number of components in the prefix. A value of 0 would give a null folder path.
     * @return FolderPath The prefix folder path
     */
    public FolderPath getFolderPrefixPath(int index) {

        if(index == 0) {
            return null;
        }
        int folderIdx = 0;
        String dot = ".";
        // Each pass moves folderIdx just past the next dot. For "docman.docs.foo.bar" and 2, it
        // ends at 12, and the substring up to 11 is "docman.docs". A negative index runs until the
        // dots are used up, and so also returns the full path.
        while(index != 0) {
            folderIdx = mFolderPathString.indexOf(dot.charAt(0), folderIdx);
            if(folderIdx == -1) {
                break;
            } else {
                folderIdx++;
            }
            index--;
        }

        // in case index is more than number of segments, return full folder path
        if(folderIdx == -1) {
            return this;
        }

        return new FolderPath(getProjectPathString(),
                mFolderPathString.substring(0, folderIdx - 1));
    }

    /**
     *  Getter for property mFolderPathString.
     * @return String The folder path
     */
    public String getFolderPathString() {
        return mFolderPathString;
    }

    /**
     * This skips the non-empty check of the constructors and changes equals and hashCode. A path
     * held in a hash-based collection must not be changed this way.
     */
    public void setFolderPathString(String folderPathString) {
        mFolderPathString = folderPathString;
    }

    /**
     * Compares the input project path to the project path of this folder path.
     *
     * @param projectPath the Project Path to compare.
     * @return <code>true</code> if the project path input is the same as the this project path associated with the
     * folder path.
     */
    public boolean compareProjectPaths(ProjectPath projectPath) {
        return this.getProjectPathString().equals(projectPath.getProjectPathString());
    }

    /**
     * Returns a string which represents this folder path.
     *
     * @return  The string representation of this folder path.
     */
    public String toStringFolderPath() {
        // Null after the no-argument constructor.
        if (mFolderPathString == null) {
            return null;
        }

        // Project and folder are joined with "/". createFolderPathFromString(String) splits this
        // form apart when the folder string holds no "/".
        return mProjectPath.toStringProjectPath() + "/" + mFolderPathString;
    }

    public boolean equals(Object o) {
        if (o instanceof FolderPath) {
            FolderPath fp = (FolderPath) o;
            // Both project and folder take part in equality. hashCode hashes the same string, so
            // the two stay consistent.
            return this.toString().equals(fp.toString());
        }

        return false;
    }

    public String toString() {
        return this.toStringFolderPath();
    }

    public int hashCode() {
        return this.toString().hashCode();
    }

    public static FolderPath fromString(String projectPathString, String folderPathString) {
        return new FolderPath(projectPathString, folderPathString);
    }
    
    // Implementation of Path API
    
    public String getPathString() {
        return this.toStringFolderPath();
    }

}
