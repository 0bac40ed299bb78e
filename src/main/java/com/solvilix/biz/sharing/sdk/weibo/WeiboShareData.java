/*
 * Holds a Weibo post's fields and is built only through the static factories, which set either the
 * single bitmap or the list of image URIs, never both. The single-topic factories wrap the topic
 * in a one-item list, or an empty list when it is null, while the list factory keeps the caller's
 * list as given. getText builds the post text that WeiboShareHelper sends.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One Weibo post: topics (shown as #topic#), a title, a link and either a bitmap or image URIs.
 */
public class WeiboShareData {

    private final List<String> topics;
    private final String title;
    private final String url;
    private final Bitmap image;
    private final List<Uri> imageUris;

    private WeiboShareData(List<String> topics, String title, String url, Bitmap image, List<Uri> imageUris) {
        this.topics = topics;
        this.title = title;
        this.url = url;
        this.image = image;
        this.imageUris = imageUris;
    }

    private static List<String> topicList(String topic) {
        return topic == null ? new ArrayList<>() : Collections.singletonList(topic);
    }

    public static WeiboShareData create(String topic, String title, String url) {
        return new WeiboShareData(topicList(topic), title, url, null, null);
    }

    public static WeiboShareData create(String topic, String title, String url, Bitmap image) {
        return new WeiboShareData(topicList(topic), title, url, image, null);
    }

    public static WeiboShareData create(List<String> topics, String title, String url, List<Uri> imageUris) {
        return new WeiboShareData(topics, title, url, null, imageUris);
    }

    /**
     * Gives the same result as create(topic, title, url).
     */
    public static WeiboShareData createTextData(String topic, String title, String url) {
        return create(topic, title, url);
    }

    public static WeiboShareData createImageData(String topic, String title, String url, Bitmap image) {
        return create(topic, title, url, image);
    }

    /**
     * The post text: each topic as #topic#, then the title, then the link.
     */
    public String getText() {
        // For topics news and tech, title Hi and url u, the text is #news##tech#Hi u; a null title
        // is skipped, and a null or empty url adds nothing, not even the space.
        StringBuilder sb = new StringBuilder();
        if (topics != null) {
            for (String topic : topics) {
                // Null and empty topics are skipped so that no bare ## appears.
                if (topic != null && !topic.isEmpty()) {
                    sb.append('#').append(topic).append('#');
                }
            }
        }
        if (title != null) {
            sb.append(title);
        }
        if (url != null && !url.isEmpty()) {
            sb.append(' ').append(url);
        }
        return sb.toString();
    }

    public List<String> getTopics() {
        return topics;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getImage() {
        return image;
    }

    public List<Uri> getImageUris() {
        return imageUris;
    }
}
