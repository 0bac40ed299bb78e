/*
 * Sticker data identified by ID, image name, image URL and name; equality and hashing use only
 * these four fields.
 */
package com.solvilix.biz.reading.model.api;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

/**
 * 贴纸实体
 */

@Keep
public class Sticker implements Serializable {
    public String id;
    public String imageName;
    /**
     * Transient, so Java serialization skips the loaded image and a deserialized copy has it null;
     * it also takes no part in equals or hashCode.
     */
    public transient Drawable drawable;
    public String imageUrl;
    public String name;

    /**
     * Two stickers that differ only in drawable count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Sticker object = (Sticker) obj;
        return !(!Objects.equals(id, object.id)
                || !Objects.equals(imageName, object.imageName)
                || !Objects.equals(imageUrl, object.imageUrl)
                || !Objects.equals(name, object.name));
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, imageName, imageUrl, name);
    }
}
