package com.solvilix.tools.media.audio;

/**
 * One audio file of a playlist: its path, its place in the list (set when the list is played) and
 * a tag its owner gives it.
 */
public class LocalAudioItem {

    private final String file;
    private int index;
    private Object tag;

    private LocalAudioItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public static class Builder {
        private String file;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public LocalAudioItem build() {
            return new LocalAudioItem(file);
        }
    }
}
