/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.client.soap;

import java.io.Serializable;

/**
 * A key and its value, as the code-analysis server returns them.
 */
public class BDSStringPair implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public BDSStringPair() {
    }

    public BDSStringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
