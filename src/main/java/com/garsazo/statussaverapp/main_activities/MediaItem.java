/*
 * Serializable holder for one file path, which lets lists of items travel in Intent extras.
 */
package com.garsazo.statussaverapp.main_activities;

import java.io.Serializable;

public class MediaItem implements Serializable {

    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
