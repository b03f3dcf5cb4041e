/*
 * Numeric open types carried in intents and fragment arguments; WEB is 1, and callers compare it
 * through getType.
 */
package com.dorrara.fusionviewservice.type;

public enum OpenType {
    WEB(1);

    private final int type;

    OpenType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
