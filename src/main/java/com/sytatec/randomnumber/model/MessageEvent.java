/*
 * Immutable EventBus payload: an int type tells subscribers how to read the optional text.
 */
package com.sytatec.randomnumber.model;

/**
 * EventBus message between the pages: 10-13 page switches, 666 settings saved, 2 a draw topic.
 */
public class MessageEvent {
    private int type;
    private String text;

    public MessageEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
