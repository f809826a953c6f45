/*
 * Checked exception for response bodies that are not valid JSON or that lack a required field.
 */
package com.telnetro.chattable.comm;

public class JsonResponseException extends Exception {
    public JsonResponseException(String detailMessage) {
        super(detailMessage);
    }

    public JsonResponseException(Throwable throwable) {
        super(throwable);
    }

    public static JsonResponseException missingField(String fieldName)
    {
        return new JsonResponseException("Missing [" + fieldName + "] in json response");
    }

    /**
     * Example: checkPresent(null, "data.items") throws with the message "Missing [data.items] in
     * json response"; any non-null value passes without a check of its type.
     */
    static void checkPresent(Object o, String fieldName) throws JsonResponseException {
        if (o == null)
            throw missingField(fieldName);
    }
}
