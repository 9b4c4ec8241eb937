/*
 * Checks ExamModule's figure rules on one fixed list of six scores, with each expected value
 * worked from that list. The list covers a tie, fractional averages and score bands for both 100
 * and 300 full marks.
 */
package com.pingan.education.examination;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubs.server.ExamModule;

/** The rules the report figures are computed by (the exam host's replacement). */
public class ReportFiguresTest {

    /**
     * In descending order this is 95, 85, 85, 77, 60, 55, which is the order the expected ranks
     * below refer to.
     */
    private static final List<Double> SCORES = Arrays.asList(77.0, 85.0, 55.0, 95.0, 60.0, 85.0);

    @Test
    public void tiesShareTheBetterPlace() {
        // The two 85s both take place 2, so 77 is fourth (not third) and 55 is sixth.
        assertEquals(1, ExamModule.rank(SCORES, 95));
        assertEquals(2, ExamModule.rank(SCORES, 85));
        assertEquals(4, ExamModule.rank(SCORES, 77));
        assertEquals(6, ExamModule.rank(SCORES, 55));
    }

    @Test
    public void rankRateIsThePlaceOverTheStudentsRanked() {
        // 77 is in place 4 of 6 scores ranked, and 4 / 6 = 66.67 is expected as 66.7. The last
        // place, 6 / 6, gives 100.
        assertEquals(66.7, ExamModule.rankRate(SCORES, 77), 0);
        assertEquals(100.0, ExamModule.rankRate(SCORES, 55), 0);
    }

    @Test
    public void averagesAndMaximaAreOverTheScores() {
        // The scores add up to 457, and 457 / 6 = 76.17 is shown as 76.2. A whole maximum is shown
        // without decimals.
        assertEquals("76.2", ExamModule.fmt(ExamModule.average(SCORES)));
        assertEquals("95", ExamModule.fmt(ExamModule.max(SCORES)));
    }

    @Test
    public void scoreBandsSplitTheFullMarksAt60To90Percent() {
        assertEquals("0-59", ExamModule.bandName(0, 100));
        assertEquals("90-100", ExamModule.bandName(4, 100));
        // With 300 full marks, band 1 runs from 60 % (180) up to just under 70 % (210).
        assertEquals("180-209", ExamModule.bandName(1, 300));
        // 59.5 stays in band 0, so a score is not rounded up into the next band.
        assertEquals(0, ExamModule.band(59.5, 100));
        assertEquals(1, ExamModule.band(60, 100));
        // 257 of 300 is 85.7 %, which falls in band 3.
        assertEquals(3, ExamModule.band(257, 300));
        assertEquals(4, ExamModule.band(100, 100));
    }

    @Test
    public void axisTopIsRoundedUpToAStep() {
        // 76.2 goes up to the next multiple of 5, which is 80. A value of 2 still gets a top of
        // one full step, 5.
        assertEquals(80.0, ExamModule.niceMax(76.2, 5), 0);
        assertEquals(5.0, ExamModule.niceMax(2, 5), 0);
    }

    @Test
    public void answerStateAndWords() {
        // With 30 questions, 30, 12 and 0 give the states 1, 2 and 0.
        assertEquals(1, ExamModule.answerState(30, 30));
        assertEquals(2, ExamModule.answerState(12, 30));
        assertEquals(0, ExamModule.answerState(0, 30));
        assertEquals("良好", ExamModule.degree(0.77));
        assertEquals("不及格", ExamModule.degree(0.55));
        // Going from place 5 to place 4 counts as rising one place.
        assertEquals("上升了1名", ExamModule.progress(5, 4));
        assertEquals("下降了2名", ExamModule.progress(2, 4));
        assertEquals("保持不变", ExamModule.progress(3, 3));
    }
}
