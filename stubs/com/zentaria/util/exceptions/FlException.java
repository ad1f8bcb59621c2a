/* Stand-in for the host program's FlException: an unchecked exception whose message is a resource key. */
package com.zentaria.util.exceptions;

import java.util.ArrayList;
import java.util.List;

public class FlException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String message;
    private final List<String[]> parameterPairs = new ArrayList<>();

    public FlException(String key) {
        super(key);
        this.message = key;
    }

    public FlException(String key, Throwable cause) {
        super(key, cause);
        this.message = key;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void addParameterPair(String name, String value) {
        parameterPairs.add(new String[] { name, value });
    }

    public void appendMessage(String text) {
        message = message == null ? text : message + "\n" + text;
    }
}
