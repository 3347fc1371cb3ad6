/*
 * Holds a content response: a single DataBean with id, title, url and content, plus message items,
 * a success flag and a summary string. Every field on both classes has a getter and setter, and
 * this type extends no base class.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.MessageItem;

import java.util.List;

public final class getContentHtmlResponseItem {
    /**
     * A single object rather than a list, unlike the other responses here.
     */
    private DataBean data;
    private List<MessageItem> message;
    private boolean success;
    /**
     * A plain String here, whereas the product and address responses use a SummaryBean with a
     * record count.
     */
    private String summary;

    public final DataBean getData() {
        return this.data;
    }

    public final List<MessageItem> getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setData(DataBean data) {
        this.data = data;
    }

    public final void setMessage(List<MessageItem> message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public static final class DataBean {
        /**
         * Held as a raw String; nothing here parses or escapes it.
         */
        private String content;
        private String id;
        private String title;
        private String url;

        public final String getContent() {
            return this.content;
        }

        public final String getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }
}
