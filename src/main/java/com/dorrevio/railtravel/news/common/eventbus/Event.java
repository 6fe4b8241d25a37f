/*
 * Immutable message with an int code and an optional payload, posted and received through
 * UtilsEventBus.
 */
package com.dorrevio.railtravel.news.common.eventbus;

/**
 * EventBus消息：code（见EventCode）加可选内容。
 * 接收方以原始类型Event读取内容，所以getContent()声明为String。
 */
public class Event<T> {
    private final int code;
    private final T content;

    public Event(int code) {
        this(code, null);
    }

    public Event(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the payload's toString(); for example, new Event<>(5, 42).getContent() gives "42",
     * and a null payload gives null.
     */
    public String getContent() {
        return content == null ? null : content.toString();
    }
}
