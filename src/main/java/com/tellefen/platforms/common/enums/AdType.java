/*
 * Numbers the two native ad kinds, template as 1 and feed as 2, through getValue.
 */
package com.tellefen.platforms.common.enums;

public enum AdType {
    NATIVE_TEMPLATE(1),
    NATIVE_FEED(2);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
