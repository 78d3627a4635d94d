/*
 * Represents a project status as one of a fixed set of instances, of which ACTIVE is the only one,
 * and also acts as the handler that converts between a stored value string and that instance.
 * Conversion runs through convertFromString and convertToString. Both pass null straight through
 * and otherwise rely on getInstance and getValue, so a string round-trips only if it names a
 * defined status.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.EnumeratedType;
import com.jalvinex.sf.server.types.InvalidConversionException;
import com.jalvinex.sf.server.types.TypeHandler;

import java.util.Collection;
import java.util.HashSet;

/**
 * The status of a project, stored as its value string. It is also the type handler that converts
 * the stored string to a ProjectStatus and back.
 */
public class ProjectStatus extends EnumeratedType implements TypeHandler {

    /**
     * Declared before the constants, so it exists when their constructors add their values.
     */
    private static Collection smOptions = new HashSet();

    /**
     * An active project.
     */
    public static final ProjectStatus ACTIVE = new ProjectStatus("Active");

    /**
     * Creates the type handler instance.
     */
    public ProjectStatus() {
    }

    private ProjectStatus(String value) {
        super(value);
    }

    /**
     * Every instance, whether a status constant or a bare handler, reports the same shared static
     * collection.
     */
    protected Collection optionsCollection() {
        return smOptions;
    }

    /**
     * @return the status with the given value
     * @throws InvalidConversionException if no status has that value
     */
    public static ProjectStatus getInstance(String value) {
        // The constant's value is the receiver of equals, so a null argument simply fails to
        // match; matching is exact, so "active" also ends in the throw below.
        if (ACTIVE.getValue().equals(value)) {
            return ACTIVE;
        }
        throw new InvalidConversionException("Invalid project status: " + value);
    }

    public Object convertFromString(String string) throws InvalidConversionException {
        // Returns null early because getInstance would throw on null.
        if (string == null) {
            return null;
        }
        return getInstance(string);
    }

    public String convertToString(Object object) throws InvalidConversionException {
        if (object == null) {
            return null;
        }
        // Any other type is rejected, so even the plain String "Active" throws instead of passing
        // through.
        if (!(object instanceof ProjectStatus)) {
            throw new InvalidConversionException("Not a project status: " + object);
        }
        return ((ProjectStatus) object).getValue();
    }
}
