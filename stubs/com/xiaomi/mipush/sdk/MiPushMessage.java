// Stand-in for the Xiaomi push SDK (not served by any registry): a push message, its topic and
// content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String topic;
    private String content;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "topic={" + topic + "}, content={" + content + "}";
    }
}
