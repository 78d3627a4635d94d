package com.jalvinex.sf.server.services.comment;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.ObjectKey;

/**
 * The interface to the comment service.
 */
public interface CommentService {

    /**
     * Fixed name of the comment service. Any code that refers to the service by this string
     * depends on it staying exactly as written, so renaming it breaks that link even though the
     * interface still compiles.
     */
    public static final String SERVICE_NAME = "CommentService";

    /**
     * Create a comment associated with the given object.
     *
     * @param key     Object on which the comment should exist.
     * @param comment The comment.
     */
    public void createComment(ObjectKey key, String comment);

    /**
     * List comments.
     *
     * @param key The object key for the object whose comments should be returned.
     * @return The list of comments.
     */
    public CommentList listComments(ObjectKey key);

    /**
     * Get a comment based on the specified comment id.
     *
     * @param id The comment id
     * @return comment Comment
     */
    public String getComment(String id);

    /**
     * Initialize this service.
     *
     * @param smd The service's metadata.
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          Thrown if something goes bad during initialization.
     */
    public void initialize(ServiceMetaData smd) throws SfApplicationException;

    /**
     * Deinitialize this service.
     *
     * @param smd The service's metadata.
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          Thrown if something goes bad during deinitialization.
     */
    public void deinitialize(ServiceMetaData smd) throws SfApplicationException;
}
