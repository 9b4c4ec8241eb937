package com.pingan.education.parent.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the answer card. The item type picks the row: 0 single choice, 1 multiple choice,
 * 2 filling with several blanks, 3 section title, 4 filling with one blank, 5 judge, 6 answer by
 * picture, 8 one child of a cloze question. Rows are cached as JSON (AnswerCardData), so every
 * field is a plain value Gson can write and read back.
 */
public class AnswerItem implements MultiItemEntity {

    private int type;
    private String id;
    private String num;
    private String numLitter;
    private String title;
    private String parentQuestionId;
    private int listSize;
    private List<ChoiceItem> choiceItemList;
    private List<FillingItem> fillingItemList;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNumLitter() {
        return numLitter;
    }

    public void setNumLitter(String numLitter) {
        this.numLitter = numLitter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public List<ChoiceItem> getChoiceItemList() {
        return choiceItemList;
    }

    public void setChoiceItemList(List<ChoiceItem> choiceItemList) {
        this.choiceItemList = choiceItemList;
    }

    public List<FillingItem> getFillingItemList() {
        return fillingItemList;
    }

    public void setFillingItemList(List<FillingItem> fillingItemList) {
        this.fillingItemList = fillingItemList;
    }

    /**
     * One option of a choice or judge row: its letter (or 对/错) and whether it is chosen.
     */
    public static class ChoiceItem {
        private String choice;
        private boolean select;

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            this.choice = choice;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * One blank of a filling row, or one picture of a picture row: content is the text typed (or
     * the stored path of an uploaded picture), longPath the picture's address to show, add marks
     * the "add a picture" tile.
     */
    public static class FillingItem {
        private String content;
        private String longPath;
        private boolean add;
        private int serialNumber;
        private int totalFillNum;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLongPath() {
            return longPath;
        }

        public void setLongPath(String longPath) {
            this.longPath = longPath;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public int getTotalFillNum() {
            return totalFillNum;
        }

        public void setTotalFillNum(int totalFillNum) {
            this.totalFillNum = totalFillNum;
        }
    }
}
