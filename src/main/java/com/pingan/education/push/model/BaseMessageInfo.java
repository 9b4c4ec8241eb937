/*
 * Gson model of a raw push message: top-level text fields, an action block, and an ex block whose
 * BIZ_PARAM_KEY holds a second JSON document as an escaped string. The outer parse leaves that
 * inner document as text; ExBean parses it on each request, either as ExContentBean or as
 * ExWindowBean, and EPushManager reads bizType and msgStyle.type from the window form. Gson maps
 * JSON keys to field names except where @SerializedName overrides, so renaming a field silently
 * leaves its value unset.
 */
package com.pingan.education.push.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BaseMessageInfo {

    /**
     * id : 3EAESMTAwOQ==902
     * title : 挺好的
     * content : 互联网报读的的
     * category :
     * ex : {"BIZ_PARAM_KEY":"{ \"link\": \"\",\"bizType\": 900,  \"batchId\": 123456, \"msgStyle\": {   \"type\": \"window\",   \"button-text\": \"按钮文本\" ,\"small-height\":\"10\", \"window-style\":\"width:768px;height:1024px\", \"vertical-align\":\"1\",   \"background-img\":\"\" } }"}
     * action : {"mode":0,"val":""}
     * dna :
     */

    private ExBean ex;
    private String id;
    private String app;
    private String title;
    private String content;
    private String dna;
    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDna() {
        return dna;
    }

    public void setDna(String dna) {
        this.dna = dna;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Gson binds by field name, so declaring action here, apart from the other fields, changes
     * nothing.
     */
    private ActionBean action;

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    /**
     * Named getExBean while the field and setter use ex; Gson fills the field ex directly, so
     * these accessor names play no part in parsing.
     */
    public ExBean getExBean() {
        return ex;
    }

    public void setEx(ExBean ex) {
        this.ex = ex;
    }

    /**
     * Any of tp, mode and val missing from the action object stays 0, 0 or null.
     */
    public static class ActionBean {
        /**
         * mode : 0
         * val :
         */

        private int tp;
        private int mode;
        private String val;

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * BIZ_PARAM_KEY must arrive as a JSON string, as in the sample; if the server sent an object
     * there, parsing the outer message throws JsonSyntaxException.
     */
    public static class ExBean {
        /**
         * BIZ_PARAM_KEY : { "link": "","bizType": 900,  "batchId": 123456, "msgStyle": {   "type": "window",   "button-text": "按钮文本" ,"small-height":"10", "window-style":"width:768px;height:1024px", "vertical-align":"1",   "background-img":"" } }
         */

        private String BIZ_PARAM_KEY;

        public String getBIZ_PARAM_KEY() {
            return BIZ_PARAM_KEY;
        }

        public void setBIZ_PARAM_KEY(String BIZ_PARAM_KEY) {
            this.BIZ_PARAM_KEY = BIZ_PARAM_KEY;
        }

        /**
         * Builds a new Gson and parses BIZ_PARAM_KEY on every call, caching nothing; a null
         * BIZ_PARAM_KEY returns null and malformed text throws JsonSyntaxException.
         */
        public ExContentBean getExContentBean() {
            Gson gson = new Gson();
            ExContentBean entity = gson.fromJson(BIZ_PARAM_KEY, ExContentBean.class);
            return entity;
        }

        /**
         * Same string, window shape. bizType here is an int, so a content-style payload whose
         * bizType is text, like homework_arrange, makes this parse throw JsonSyntaxException.
         */
        public ExWindowBean getExWindowBean() {
            Gson gson = new Gson();
            ExWindowBean entity = gson.fromJson(BIZ_PARAM_KEY, ExWindowBean.class);
            return entity;
        }

    }

    /**
     * Content reading of BIZ_PARAM_KEY: ids as longs, bizType as a string; absent ids read as 0.
     */
    public static class ExContentBean {
        /**
         * studentId : 123456
         * classId : 654321
         * teacherId : 420912
         * bizType : homework_arrange
         * businessId : 666789
         * batchId : 654321
         */

        private long studentId;
        private long classId;
        private long teacherId;
        private String bizType;
        private long businessId;
        private long batchId;

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public long getBusinessId() {
            return businessId;
        }

        public void setBusinessId(long businessId) {
            this.businessId = businessId;
        }

        public long getBatchId() {
            return batchId;
        }

        public void setBatchId(long batchId) {
            this.batchId = batchId;
        }
    }

    public class ExWindowBean {
        /**
         * link :
         * bizType : 900
         * msgStyle : {"type":"window","button-text":"按钮文本","small-height":"10","window-style":"width:768px;height:1024px","vertical-align":"1","background-img":""}
         * batchId : 123456
         */

        private String link;
        /**
         * Read as an int, e.g. 900; EPushManager looks up handlers by String.valueOf of it, and an
         * absent bizType gives 0 and so the key "0".
         */
        private int bizType;
        /**
         * EPushManager treats the message as a window message only when this is present and its
         * type is exactly window; null counts as non-window.
         */
        private MsgStyleBean msgStyle;
        /**
         * Parsed as a long, so batch ids beyond the int range still fit.
         */
        private long batchId;

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public MsgStyleBean getMsgStyle() {
            return msgStyle;
        }

        public void setMsgStyle(MsgStyleBean msgStyle) {
            this.msgStyle = msgStyle;
        }

        public long getBatchId() {
            return batchId;
        }

        public void setBatchId(long batchId) {
            this.batchId = batchId;
        }

        /**
         * Only type is read by EPushManager; the other values stay strings even when they look
         * numeric, and the sample's small-height key has no field, so Gson skips it.
         */
        public class MsgStyleBean {
            /**
             * type : window
             * button-text : 按钮文本
             * small-height : 10
             * window-style : width:768px;height:1024px
             * vertical-align : 1
             * background-img :
             */

            private String type;
            @SerializedName("button-text")
            private String buttontext;
            @SerializedName("window-style")
            private String windowstyle;
            @SerializedName("vertical-align")
            private String verticalalign;
            @SerializedName("background-img")
            private String backgroundimg;


            public String getBackgroundimg() {
                return backgroundimg;
            }

            public void setBackgroundimg(String backgroundimg) {
                this.backgroundimg = backgroundimg;
            }

            public String getVerticalalign() {
                return verticalalign;
            }

            public void setVerticalalign(String verticalalign) {
                this.verticalalign = verticalalign;
            }

            public String getButtontext() {
                return buttontext;
            }

            public void setButtontext(String buttontext) {
                this.buttontext = buttontext;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWindowstyle() {
                return windowstyle;
            }

            public void setWindowstyle(String windowstyle) {
                this.windowstyle = windowstyle;
            }
        }
    }
}
