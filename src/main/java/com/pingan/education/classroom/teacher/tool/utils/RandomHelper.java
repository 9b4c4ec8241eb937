/*
 * Picks random list items or distinct random integers by drawing random indexes or values and
 * redrawing on repeats, and gives a random delay in milliseconds.
 */
package com.pingan.education.classroom.teacher.tool.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RandomHelper {

    /**
     * Returns the original list itself when nun is zero or less or is not smaller than its size;
     * otherwise it draws indexes until nun distinct ones are found, and keeps items in the order
     * they were drawn.
     */
    public static List getRamdomStuLists(@NonNull List lists, int nun) {
        Map<Integer, String> map = new HashMap<>();
        List listNew = new ArrayList();
        if (lists.size() > nun && nun > 0) {
            while (map.size() < nun) {
                int random = (int) (Math.random() * lists.size());
                if (!map.containsKey(random)) {
                    map.put(random, "");
                    listNew.add(lists.get(random));
                }
            }
        } else {
            return lists;
        }
        return listNew;
    }

    public static long getRandomTime() {
        Random random = new Random();
        int i = random.nextInt(5000);
        // The result lies from 1000 to 5999 ms.
        return 1000 + i;
    }

    public static int[] randomCommon(int min, int max, int n) {
        // Returns null when n exceeds the count of values in the range or the range is reversed;
        // e.g. min 1 and max 5 allow n up to 5.
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            int num = (int) (Math.random() * (max - min + 1)) + min;
            boolean flag = true;
            for (int j = 0; j < count; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

}
