/*
 * Groups the two value types the line charts use here: plotted points and X-axis labels.
 */
package com.pingan.education.examination.base.data.entity;

public class LineChartEntity {

    /**
     * One plotted point; BaseDetailEntity holds these as a list of series.
     */
    public static class Points {
        //position X轴节点
        public float position;
        //Y轴坐标
        public float value;

        public Points(float position, float value) {
            this.position = position;
            this.value = value;
        }
    }

    /**
     * X-axis label with an id and display text; RankChangeEntity also reuses it for its subject
     * list.
     */
    public static class Axis {
        public String id;
        public String name;

        public Axis(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
