/*
 * Holds the wrong-book filter state for the whole process: the option tree from the server and two
 * pairs of maps from a filter code to comma-joined chosen codes and names. The real maps hold the
 * applied choice; the temp maps hold an edit in progress, which syncRealMapToTempMap starts, the
 * add, remove and reverse methods change one code at a time, and syncTempMapToRealMap commits.
 * checkGrade and resetSelectedFilterData clear choices but keep the grade code.
 */
package com.pingan.education.homework.student.main.wrongbook;

import android.text.TextUtils;

import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.teacher.skyeye.SE_homework_v2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WrongBookSelectDataManager {
    public static final String CODE_GRADE = "grade";
    public static final String CODE_QUESTION_ERROR_SOURCES = "questionErrorSources";
    public static final String CODE_QUESTION_TYPES = "questionTypes";
    public static final String CODE_QUESTION_CATEGORYS = "questionCategorys";
    public static final String CODE_CHAPTER = "chapters";
    public static final String CODE_ERROR_CAUSE = "questionErrorTypes";
    public static final String SYMBOL_COMMA = ",";
    /**
     * Can be replaced with a caller's list, including null, through setAllWrongbookSelect, which
     * is why readers check for null.
     */
    private List<GetFilterSelect.Entity.ChildOrder> mAllSelect;

    /**
     * Only stored and returned here; null until setChapterSpecimenCodes is called.
     */
    private List<String> mChapterSpecimenCodes;

    /**
     * Keyed by a CODE_ constant; a value such as "c1,c2" lists the chosen codes joined by
     * SYMBOL_COMMA.
     */
    private Map<String, String> mChoosedCodeMap;
    private Map<String, String> mChoosedNameMap;

    private Map<String, String> mChoosedCodeTempMap;
    private Map<String, String> mChoosedNameTempMap;

    private WrongBookSelectDataManager() {
        mAllSelect = new ArrayList<GetFilterSelect.Entity.ChildOrder>();
        mChoosedCodeMap = new HashMap<>();
        mChoosedNameMap = new HashMap<>();
        mChoosedCodeTempMap = new HashMap<>();
        mChoosedNameTempMap = new HashMap<>();
    }

    public static WrongBookSelectDataManager getInstance() {
        return WrongBookSelectDataManagerHolder.sInstance;
    }

    public void setAllWrongbookSelect(List<GetFilterSelect.Entity.ChildOrder> all) {
        mAllSelect = all;
    }

    public List<GetFilterSelect.Entity.ChildOrder> getAllWrongbookSelect() {
        return mAllSelect;
    }

    /**
     * Never returns null: with no list or no match it returns a new ChildOrder, so callers test
     * the result with childIsNull.
     */
    public GetFilterSelect.Entity.ChildOrder getChildOrderByCode(String codeType) {
        if (mAllSelect == null) {
            return new GetFilterSelect.Entity.ChildOrder();
        }
        for (GetFilterSelect.Entity.ChildOrder child : mAllSelect) {
            String code = child.getCode();
            if (codeType.equals(code)) {
                return child;
            }
        }
        return new GetFilterSelect.Entity.ChildOrder();
    }

    public void putChoosedCodeMap(String codeType, String code) {
        mChoosedCodeMap.put(codeType, code);
    }

    public Map<String, String> getChoosedCodeMap() {
        return mChoosedCodeMap;
    }

    public Map<String, String> getChoosedNameMap() {
        return mChoosedNameMap;
    }

    public String getChoosedCodeStr(String codeType) {
        return mChoosedCodeMap.get(codeType);
    }

    public void putChoosedNameMap(String codeType, String code) {
        mChoosedNameMap.put(codeType, code);
    }

    public String getChoosedNameStr(String codeType) {
        return mChoosedNameMap.get(codeType);
    }

    /**
     * Leaves the temp maps and mChapterSpecimenCodes untouched, and empties the stored list in
     * place.
     */
    public void clear() {
        if (mAllSelect != null) {
            mAllSelect.clear();
        }
        mChoosedCodeMap.clear();
        mChoosedNameMap.clear();
    }

    /**
     * Empties the options and removes every code except grade, using the iterator so removal
     * during the walk does not throw ConcurrentModificationException; all names are cleared,
     * grade's included.
     */
    public void checkGrade() {
        if (mAllSelect != null) {
            mAllSelect.clear();
        }
        Iterator<String> iterator = mChoosedCodeMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().equals(CODE_GRADE)) {
                iterator.remove();
            }
        }
        mChoosedNameMap.clear();
    }

    public Map<String, String> getChoosedCodeTempMap() {
        return mChoosedCodeTempMap;
    }

    public Map<String, String> getChoosedNameTempMap() {
        return mChoosedNameTempMap;
    }

    /**
     * The grade code and name are restored only when the grade code is non-empty.
     */
    public void resetSelectedFilterData() {
        String codeGrade = mChoosedCodeTempMap.get(CODE_GRADE);
        String nameGrade = mChoosedNameTempMap.get(CODE_GRADE);
        clearTempMap();
        if (!TextUtils.isEmpty(codeGrade)) {
            mChoosedNameTempMap.put(CODE_GRADE, nameGrade);
            mChoosedCodeTempMap.put(CODE_GRADE, codeGrade);
        }
    }

    /**
     * Names are copied only for keys present in the code map; a code with no name entry gets a
     * null name.
     */
    public void syncRealMapToTempMap() {
        clearTempMap();
        Collection<String> key = mChoosedCodeMap.keySet();
        for (String value : key) {
            mChoosedCodeTempMap.put(value, mChoosedCodeMap.get(value));
            mChoosedNameTempMap.put(value, mChoosedNameMap.get(value));
        }
    }

    /**
     * Codes and names are copied from their own key sets, unlike syncRealMapToTempMap.
     */
    public void syncTempMapToRealMap() {
        mChoosedCodeMap.clear();
        mChoosedNameMap.clear();
        Collection<String> key = mChoosedCodeTempMap.keySet();
        for (String value : key) {
            mChoosedCodeMap.put(value, mChoosedCodeTempMap.get(value));
        }
        Collection<String> nameKey = mChoosedNameTempMap.keySet();
        for (String value : nameKey) {
            mChoosedNameMap.put(value, mChoosedNameTempMap.get(value));
        }
    }

    /**
     * Always returns a new mutable list: empty for an absent or empty entry, [a, b] for "a,b".
     */
    public List<String> getSelectedTempCodes(String code) {
        String codeStr = mChoosedCodeTempMap.get(code);
        List<String> list = null;
        if (TextUtils.isEmpty(codeStr)) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(Arrays.asList(codeStr.split(SYMBOL_COMMA)));
        }
        return list;
    }

    //向临时map中添加value
    public void addSelectedValToTempMap(String code, String subCode, String subName) {
        String sCode = "";
        String sName = "";
        List<String> list = getSelectedTempCodes(code);
        // The list is never null; an empty list means this is the first choice for the code.
        if (list != null && list.size() > 0) {
            if (!list.contains(subCode)) {
                // Re-joining drops empty parts, so "a,,b" plus "c" becomes "a,b,c"; a code already
                // present changes nothing and is not reported.
                sCode = jointString(list);
                sCode += SYMBOL_COMMA + subCode;
                mChoosedCodeTempMap.put(code, sCode);
                sName = mChoosedNameTempMap.get(code);
                sName += SYMBOL_COMMA + subName;
                mChoosedNameTempMap.put(code, sName);
                //数据统计SE-020730
                SE_homework_v2.reportE020730();
            }
        } else {
            mChoosedCodeTempMap.put(code, subCode);
            mChoosedNameTempMap.put(code, subName);
            SE_homework_v2.reportE020730();
        }
    }

    //向临时map中删除value
    public void removeSelectedValToTempMap(String code, String subCode, String subName) {
        String sCode = "";
        String sName = "";
        sCode = mChoosedCodeTempMap.get(code);
        // With no codes stored the call returns before touching names or reporting.
        if (TextUtils.isEmpty(sCode)) {
            return;
        }
        // Removing the only code leaves an empty list, which jointString turns into null: "a,b"
        // minus "b" gives "a", while "a" minus "a" stores null.
        sCode = removeSubString(sCode, subCode);
        mChoosedCodeTempMap.put(code, sCode);

        sName = mChoosedNameTempMap.get(code);
        // If no name is stored the codes stay updated but the removal is not reported.
        if (TextUtils.isEmpty(sName)) {
            return;
        }
        sName = removeSubString(sName, subName);
        mChoosedNameTempMap.put(code, sName);
        //数据统计SE-020731
        SE_homework_v2.reportE020731();
    }

    private String removeSubString(String origin, String sub) {
        List<String> list = new ArrayList<>(Arrays.asList(origin.split(SYMBOL_COMMA)));
        // Removes only the first element equal to sub.
        list.remove(sub);
        return jointString(list);
    }

    /**
     * Returns null for a null or empty list, skips empty elements, and can return "" when every
     * element is empty.
     */
    public static String jointString(List<String> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String value : list) {
            if (!TextUtils.isEmpty(value)) {
                if (sb.length() > 0) {
                    sb.append(SYMBOL_COMMA);
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    //反选
    public void reverseValToTempMap(String code, String subCode, String subName) {
        List<String> list = getSelectedTempCodes(code);
        if (list.contains(subCode)) {
            removeSelectedValToTempMap(code, subCode, subName);
        } else {
            addSelectedValToTempMap(code, subCode, subName);
        }
    }

    public void clearTempMap() {
        mChoosedNameTempMap.clear();
        mChoosedCodeTempMap.clear();
    }

    /**
     * False for a null or empty array and for an empty item, otherwise true on the first equal
     * element.
     */
    public static boolean isContain(String array[], String item) {
        if (array != null && array.length > 0) {
            if (TextUtils.isEmpty(item)) {
                return false;
            }
            for (String obj : array) {
                if (obj.equals(item)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True for a null entry, a null child list or an empty one.
     */
    public boolean childIsNull(GetFilterSelect.Entity.ChildOrder childOrder) {
        return null == childOrder || null == childOrder.getChildOrder()
                || childOrder.getChildOrder().size() == 0;
    }

    /**
     * With one child the result is whether it is chosen; otherwise the first child is skipped and
     * every later one must be chosen, so [x, c1, c2] with [c1, c2] gives true, and an empty list
     * also gives true.
     */
    public boolean isChooseAll(List<GetFilterSelect.Entity.ChildOrder> childs, List<String> choosed) {
        if (childs.size() == 1) {
            if (choosed.contains(childs.get(0).getCode())) {
                return true;
            } else {
                return false;
            }
        }
        for (int i = 1; i < childs.size(); i++) {
            if (!choosed.contains(childs.get(i).getCode())) {
                return false;
            }
        }
        return true;
    }

    public List<String> getChapterSpecimenCodes() {
        return mChapterSpecimenCodes;
    }

    public void setChapterSpecimenCodes(List<String> mChapterSpecimenCodes) {
        this.mChapterSpecimenCodes = mChapterSpecimenCodes;
    }

    /**
     * The interface field is implicitly static and final and is created when the holder is first
     * accessed through getInstance.
     */
    interface WrongBookSelectDataManagerHolder {
        WrongBookSelectDataManager sInstance = new WrongBookSelectDataManager();
    }
}
