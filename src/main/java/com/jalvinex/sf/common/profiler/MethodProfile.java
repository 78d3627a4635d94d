package com.jalvinex.sf.common.profiler;

/**
 * Profile of one method call: the class, method name and parameter types of the called method and a
 * note of the kind of call (for example "Call through local API layer."). It starts when created and
 * stops at {@link #end()}.
 */
public class MethodProfile extends ProfileObject {

    private final String mDescription;

    /**
     * @param callingClass   the class whose method is profiled
     * @param methodName     the method name
     * @param parameterTypes the parameter types of the method, or null
     * @param note           the kind of call
     */
    public MethodProfile(Class callingClass, String methodName, Class[] parameterTypes, String note) {
        StringBuilder sb = new StringBuilder();
        sb.append(callingClass == null ? "?" : callingClass.getName()).append('.').append(methodName).append('(');
        if (parameterTypes != null) {
            for (int i = 0; i < parameterTypes.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(parameterTypes[i] == null ? "null" : parameterTypes[i].getSimpleName());
            }
        }
        sb.append(')');
        if (note != null) {
            sb.append(" - ").append(note);
        }
        mDescription = sb.toString();
    }

    public String getDescription() {
        return mDescription;
    }
}
