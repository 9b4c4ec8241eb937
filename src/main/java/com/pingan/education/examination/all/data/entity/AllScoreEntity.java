/*
 * Score chart response: the inherited detail fields plus point series, where each inner list is
 * one series.
 */
package com.pingan.education.examination.all.data.entity;

import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.examination.base.data.entity.LineChartEntity;

import java.util.List;

public class AllScoreEntity extends BaseDetailEntity {
    List<List<LineChartEntity.Points>> points;
}
