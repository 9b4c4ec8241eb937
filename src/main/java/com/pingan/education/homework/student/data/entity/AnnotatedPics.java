package com.pingan.education.homework.student.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of answers to show full screen (ShowPicActivity): each with the picture the student
 * uploaded, the teacher's annotated copy, the question id and the teacher's pinned comments. The
 * H5 page sends it as the paramsIn of CallNativeTask "showAnnotatedPics".
 */
public class AnnotatedPics {

    private List<entity> list;

    public List<entity> getList() {
        return list;
    }

    public void setList(List<entity> list) {
        this.list = list;
    }

    public class entity {
        /** 学生上传的原图 */
        public String originImgUrl;
        /** 老师批注后的图（没有批注时为空） */
        public String annoImgUrl;
        public String qid;
        public ArrayList<Comments> comments;

        public entity(String originImgUrl, String annoImgUrl) {
            this.originImgUrl = originImgUrl;
            this.annoImgUrl = annoImgUrl;
        }
    }
}
