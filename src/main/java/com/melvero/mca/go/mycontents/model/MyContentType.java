package com.melvero.mca.go.mycontents.model;

/**
 * The kinds of My TV pages, by code (the index of their title in menu_array_mytv).
 */
public enum MyContentType {
    WATCHED(0), WISHLIST(1), FOLLOW(2), FUTURE_RECORDINGS(3), FINISHED_RECORDINGS(4), TRANSACTIONAL(5), D2P(6);

    public final int code;

    MyContentType(int code) {
        this.code = code;
    }

    /**
     * @return the type with that code, or null
     */
    public static MyContentType fromCode(int code) {
        for (MyContentType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
