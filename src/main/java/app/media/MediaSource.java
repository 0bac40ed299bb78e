/*
 * Describes a playable media item: an identity key and group, a label, an ordered list of playback
 * URIs and an optional fallback URI. Builder fills an instance by turning an asset path and a file
 * path into URI strings. Those come ahead of the URIs added directly, and empty entries and
 * duplicates are dropped. The built object hands out its URI list itself, not a copy.
 */
package app.media;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.tools.media.annotaions.Unique;
import com.solvilix.tools.media.widget.subtitle.Subtitles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaSource {
    // 标记媒体源唯一性
    private String uniqueKey;
    private String uniqueGroup;

    private String label;

    // 其他附带数据
    private Object tag;

    // 播放链接
    private final List<String> uris = new ArrayList<>();

    /**
     * Set by build only when the builder holds a non-empty fallback value; otherwise it stays
     * null.
     */
    private String fallbackUri;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getUniqueGroup() {
        return uniqueGroup;
    }

    public String getFallbackUri() {
        return fallbackUri;
    }

    public String getLabel() {
        return label;
    }

    // 暂不支持字幕，始终返回 null
    public Subtitles getSubtitles() {
        return null;
    }

    public List<String> getUris() {
        // Returns the live list, so a caller that modifies it changes this source's URIs.
        return uris;
    }

    public static class Builder {

        private String uniqueKey;
        private String uniqueGroup;
        /**
         * The label stays default when setLabel is never called.
         */
        private String label = "default";
        private String assetPath;
        private String filePath;
        private Object tag = null;

        //文件网址列表
        private final List<String> uris = new ArrayList<>();
        private String fallbackUri;

        // 设置unique，用于标记资源唯一性
        public Builder setUnique(@Unique String key, @Unique String group) {
            this.uniqueKey = key;
            this.uniqueGroup = group;
            return this;
        }

        public Builder setAssetPath(String assetPath) {
            this.assetPath = assetPath;
            return this;
        }

        public Builder setFile(File file) {
            // Stores the absolute path, so a relative File resolves against the current working
            // directory at the moment of this call.
            return setFilePath(file.getAbsolutePath());
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setLabel(@NonNull String label) {
            this.label = label;
            return this;
        }

        public Builder addUri(String uri) {
            uris.add(uri);
            return this;
        }
        public Builder addUris(List<String> urlList) {
            // addAll throws on a null list.
            uris.addAll(urlList);
            return this;
        }


        public MediaSource build() {
            MediaSource source = new MediaSource();
            source.uniqueGroup = this.uniqueGroup;
            source.uniqueKey = this.uniqueKey;
            source.label = this.label;
            source.tag = this.tag;

            if (!TextUtils.isEmpty(assetPath)) {
                source.uris.add(Uri.parse("file:///android_asset/" + assetPath).toString());
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                source.uris.add(Uri.fromFile(file).toString());
            }

            for (String uri : uris) {
                // Keeps insertion order and skips empty strings and any URI already present,
                // including one equal to the asset or file URI built above. For example, adding a,
                // a and an empty string yields [a].
                if (!TextUtils.isEmpty(uri) && !source.uris.contains(uri)) {
                    source.uris.add(uri);
                }
            }

            if (!TextUtils.isEmpty(fallbackUri)) {
                source.fallbackUri = fallbackUri;
            }

            return source;
        }
    }
}
