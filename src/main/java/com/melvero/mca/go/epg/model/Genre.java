package com.melvero.mca.go.epg.model;

/**
 * EPG genres. The value is the genre's id in the schedules and its index in the genre filter
 * (R.array.epg_genres), which is also its declaration index.
 */
public enum Genre {
    FILMS(0),
    SERIES(1),
    SPORTS(2),
    KIDS(3),
    NEWS(4);

    public final int value;

    Genre(int value) {
        this.value = value;
    }

    public static Genre fromIndex(int index) {
        return values()[index];
    }

    /**
     * @return the genre with that id, or null
     */
    public static Genre fromId(long id) {
        for (Genre genre : values()) {
            if (genre.value == id) {
                return genre;
            }
        }
        return null;
    }
}
