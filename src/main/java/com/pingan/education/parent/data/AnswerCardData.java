package com.pingan.education.parent.data;

import java.util.List;

/**
 * What the answer card caches in its file when it is closed: the card's rows and its name.
 */
public class AnswerCardData {

    private List<AnswerItem> list;
    private String name;

    public List<AnswerItem> getList() {
        return list;
    }

    public void setList(List<AnswerItem> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
