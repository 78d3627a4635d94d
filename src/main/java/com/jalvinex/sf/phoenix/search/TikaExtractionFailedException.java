/*
 * Application exception for failed Tika text extraction: the one-argument constructor prefixes
 * ERR_MSG, and the two-argument one keeps the message and attaches the cause.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.common.SfApplicationException;

public class TikaExtractionFailedException extends SfApplicationException
{
    final static protected String ERR_MSG = "Tika Exception while trying to extract text from binary file: ";

    public TikaExtractionFailedException(String errMsg)
    {
        super(ERR_MSG + errMsg);
    }

    public TikaExtractionFailedException(String errMsg, Exception e)
    {
        super(errMsg, e);
    }
}
