/*
 * Pay outcome codes, each holding an int value: 1 for success, -1 for failure.
 */
package com.tellefen.platforms.admob.enums;

public enum SgPayResultEnum {
    SUCC(1),
    FAIL(-1);

    private final int value;

    SgPayResultEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
