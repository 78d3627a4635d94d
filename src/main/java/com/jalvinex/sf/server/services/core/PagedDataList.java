package com.jalvinex.sf.server.services.core;

/**
 * One page of a larger result. The page fields are set separately and are never checked against
 * each other or against the rows in the list.
 */
public abstract class PagedDataList extends DataList {

    /**
     * The number of pages consisting of items per page items
     */
    private int mPageCount;

    /**
     * the 1 based page number
     */
    private int mPageNumber;

    /**
     * The number of items per page
     */
    private int mItemsPerPage;


    /**
     * The total number of items if all pages were retrieved
     */
    private int mTotalCount;

    /**
     * Sets the pageCount attribute of the PagedDataList object
     *
     * @param pageCount The new pageCount value
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * Sets the pageNumber attribute of the PagedDataList object
     *
     * @param pageNumber The new pageNumber value
     */
    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    /**
     * Sets the itemsPerPage attribute of the PagedDataList object
     *
     * @param itemsPerPage The new itemsPerPage value
     */
    public void setItemsPerPage(int itemsPerPage) {
        mItemsPerPage = itemsPerPage;
    }


    /**
     * Sets the totalCount attribute of the PagedDataList object
     *
     * @param totalCount The new totalCount value
     */
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    /**
     * Gets the pageCount attribute of the PagedDataList object
     *
     * @return The pageCount value
     */
    public int getPageCount() {
        return mPageCount;
    }

    /**
     * Gets the pageNumber attribute of the PagedDataList object
     *
     * @return The pageNumber value
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * Gets the itemsPerPage attribute of the PagedDataList object
     *
     * @return The itemsPerPage value
     */
    public int getItemsPerPage() {
        return mItemsPerPage;
    }

    /**
     * Gets the totalCount attribute of the PagedDataList object
     *
     * @return The totalCount value
     */
    public int getTotalCount() {
        return mTotalCount;
    }


    /**
     * @return Whether or not this is the first page.
     */
    public boolean isFirstPage() {
        // Page numbers are 1-based, so a page number left at 0 is never the first page.
        return mPageNumber == 1;
    }


    /**
     * @return Whether or not this is the last page.
     */
    public boolean isLastPage() {
        // Depends on pageCount having been set. With both fields left at 0, the list counts as the
        // last page. A single page (1 of 1) is both first and last.
        return mPageNumber == mPageCount;
    }

}
