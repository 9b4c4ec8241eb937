package com.pingan.education.widget.handle;

/**
 * One row of HandleListView: an id the click listener switches on, the text, its colour, its size
 * in sp and whether it is bold.
 */
public class HandleBean {
    private int id;
    private String text;
    private int color;
    private int size;
    private boolean bold;

    public HandleBean(int id, String text, int color, int size, boolean bold) {
        this.id = id;
        this.text = text;
        this.color = color;
        this.size = size;
        this.bold = bold;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }
}
