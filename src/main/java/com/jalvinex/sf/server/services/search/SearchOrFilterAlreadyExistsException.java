package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception thrown when an attempt is made to create a duplicate search or filter in the same
 * folder for the same user.
 */
public class SearchOrFilterAlreadyExistsException extends SfApplicationException {

    /**
     * The ID of the saved search or filter being created.
     */
    private String mSearchOrFilterId;

    /**
     * Initializes a SearchOrFilterAlreadyExistsException for a private saved search or filter.
     *
     * @param userId          The ID of the user creating the saved search or filter.
     * @param folderId        The ID of the folder containing the saved search or filter.
     * @param name            The name of the saved search or filter.
     * @param searchOrFilterId   The ID of the saved search or filter being created.
     */
    public SearchOrFilterAlreadyExistsException(String userId, String folderId, String name,
                                               String searchOrFilterId) {
        // This variant is for private searches, so the message includes the owning user. Both
        // constructors keep the ID for getSearchOrFilterId.
        super("Attempt to create duplicate search or filter (" + name + ") for folder (" + folderId
                + ") for user (" + userId + ").");
        mSearchOrFilterId = searchOrFilterId;
    }

    /**
     * Initializes a SearchOrFilterAlreadyExistsException for a public saved search or filter.
     *
     * @param folderId        The ID of the folder containing the saved search or filter.
     * @param name            The name of the saved search or filter.
     * @param searchOrFilterId   The ID of the saved search or filter being created.
     */
    public SearchOrFilterAlreadyExistsException(String folderId, String name,
                                                String searchOrFilterId) {
        // This variant is for public searches, so no user appears in the message.
        super("Attempt to create duplicate public search (" + name + ") for folder (" + folderId + ")");
        mSearchOrFilterId = searchOrFilterId;
    }

    /**
     * Returns the ID of the saved search or filter that already exists.
     *
     * @return The ID of the saved search or filter that already exists.
     */
    public String getSearchOrFilterId() {
        // Returns whatever ID the throwing code passed in. Neither constructor checks it, so it
        // may be null.
        return mSearchOrFilterId;
    }
}
