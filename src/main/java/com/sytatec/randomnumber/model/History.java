/*
 * Plain entity for one HISTORY row: id is null until the row is inserted, type decides how text
 * and text1 are read, and type is the only field fixed after construction.
 */
package com.sytatec.randomnumber.model;

/**
 * A saved result: type 1 random numbers, 2 a draw topic (text title, text1 its options), 3 lottery numbers.
 */
public class History {
    private Long id;
    private int type;
    private String text;
    private String text1;

    public History(Long id, int type, String text, String text1) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.text1 = text1;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order, e.g. History{5,2,Lunch,a,b}, where the commas inside
        // text1 cannot be told apart from the separators.
        return "History{" + id + "," + type + "," + text + "," + text1 + "}";
    }
}
