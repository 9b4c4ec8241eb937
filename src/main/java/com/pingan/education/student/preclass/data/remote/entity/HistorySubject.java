package com.pingan.education.student.preclass.data.remote.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of preview history (/app/preview/list/history): the cards of that page.
 */
public class HistorySubject {

    private List<PreviewItem> list;

    /**
     * Never null: a missing list becomes an empty one kept on the object, so an adapter can be
     * built on it before any page arrives.
     */
    public List<PreviewItem> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
