/*
 * Holds the emoji tables for three pages of 20 as parallel arrays: index i of a page's drawable
 * array, code array and Chinese-name array all refer to the same emoji. Each drawable array has a
 * 21st entry for the delete key with no matching name. The static block builds faceMap from the
 * Chinese names alone, computing each code from page and position.
 */
package com.dalmevio.rentagent.ui.im.util;

import com.dalmevio.rentagent.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天表情：三页各 20 个（chow_f001 至 chow_f060），每页的第 21 格是删除键。
 * expressionImgNames* 是插入输入框的表情代码，expressionImgNamesCn/CN1/CN2 是发送时用的中文名，
 * faceMap 由中文名查表情代码。
 */
public class KFExpressions {

    /**
     * Has 21 entries against 20 in the name arrays; index 20 is the delete key, so mapping a grid
     * index to a name has to stop at 19.
     */
    public static int[] expressionImgs = new int[]{
            R.drawable.chow_f001, R.drawable.chow_f002, R.drawable.chow_f003, R.drawable.chow_f004, R.drawable.chow_f005,
            R.drawable.chow_f006, R.drawable.chow_f007, R.drawable.chow_f008, R.drawable.chow_f009, R.drawable.chow_f010,
            R.drawable.chow_f011, R.drawable.chow_f012, R.drawable.chow_f013, R.drawable.chow_f014, R.drawable.chow_f015,
            R.drawable.chow_f016, R.drawable.chow_f017, R.drawable.chow_f018, R.drawable.chow_f019, R.drawable.chow_f020,
            R.drawable.chow_face_del};

    public static int[] expressionImgs1 = new int[]{
            R.drawable.chow_f021, R.drawable.chow_f022, R.drawable.chow_f023, R.drawable.chow_f024, R.drawable.chow_f025,
            R.drawable.chow_f026, R.drawable.chow_f027, R.drawable.chow_f028, R.drawable.chow_f029, R.drawable.chow_f030,
            R.drawable.chow_f031, R.drawable.chow_f032, R.drawable.chow_f033, R.drawable.chow_f034, R.drawable.chow_f035,
            R.drawable.chow_f036, R.drawable.chow_f037, R.drawable.chow_f038, R.drawable.chow_f039, R.drawable.chow_f040,
            R.drawable.chow_face_del};

    public static int[] expressionImgs2 = new int[]{
            R.drawable.chow_f041, R.drawable.chow_f042, R.drawable.chow_f043, R.drawable.chow_f044, R.drawable.chow_f045,
            R.drawable.chow_f046, R.drawable.chow_f047, R.drawable.chow_f048, R.drawable.chow_f049, R.drawable.chow_f050,
            R.drawable.chow_f051, R.drawable.chow_f052, R.drawable.chow_f053, R.drawable.chow_f054, R.drawable.chow_f055,
            R.drawable.chow_f056, R.drawable.chow_f057, R.drawable.chow_f058, R.drawable.chow_f059, R.drawable.chow_f060,
            R.drawable.chow_face_del};

    /**
     * These codes keep the square brackets; the faceMap values do not.
     */
    public static String[] expressionImgNames = new String[]{
            "[chow_f001]", "[chow_f002]", "[chow_f003]", "[chow_f004]", "[chow_f005]",
            "[chow_f006]", "[chow_f007]", "[chow_f008]", "[chow_f009]", "[chow_f010]",
            "[chow_f011]", "[chow_f012]", "[chow_f013]", "[chow_f014]", "[chow_f015]",
            "[chow_f016]", "[chow_f017]", "[chow_f018]", "[chow_f019]", "[chow_f020]"};

    public static String[] expressionImgNames1 = new String[]{
            "[chow_f021]", "[chow_f022]", "[chow_f023]", "[chow_f024]", "[chow_f025]",
            "[chow_f026]", "[chow_f027]", "[chow_f028]", "[chow_f029]", "[chow_f030]",
            "[chow_f031]", "[chow_f032]", "[chow_f033]", "[chow_f034]", "[chow_f035]",
            "[chow_f036]", "[chow_f037]", "[chow_f038]", "[chow_f039]", "[chow_f040]"};

    public static String[] expressionImgNames2 = new String[]{
            "[chow_f041]", "[chow_f042]", "[chow_f043]", "[chow_f044]", "[chow_f045]",
            "[chow_f046]", "[chow_f047]", "[chow_f048]", "[chow_f049]", "[chow_f050]",
            "[chow_f051]", "[chow_f052]", "[chow_f053]", "[chow_f054]", "[chow_f055]",
            "[chow_f056]", "[chow_f057]", "[chow_f058]", "[chow_f059]", "[chow_f060]"};

    /**
     * Order matters: faceMap derives each code from the position in this array, so reordering or
     * inserting an entry shifts every later mapping.
     */
    public static String[] expressionImgNamesCn = new String[]{
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]",
            "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]",
            "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]",
            "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]"};

    public static String[] expressionImgNamesCN1 = new String[]{
            "[偷笑]", "[可爱]", "[白眼]", "[傲慢]", "[饥饿]",
            "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[大兵]",
            "[奋斗]", "[咒骂]", "[疑问]", "[嘘]", "[晕]",
            "[折磨]", "[衰]", "[骷髅]", "[敲打]", "[再见]"};

    public static String[] expressionImgNamesCN2 = new String[]{
            "[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大了]", "[坏笑]",
            "[左哼哼]", "[右哼哼]", "[哈欠]", "[鄙视]", "[委屈]",
            "[快哭了]", "[阴险]", "[亲亲]", "[吓]", "[可怜]",
            "[菜刀]", "[西瓜]", "[啤酒]", "[篮球]", "[乒乓]"};

    /**
     * "[微笑]" -> "chow_f001"
     */
    public static Map<String, String> faceMap = new HashMap<String, String>();

    static {
        // The arrays must be declared above this block, because static initializers run in source
        // order; if the block moved above them it would see null arrays.
        String[][] cnNames = {expressionImgNamesCn, expressionImgNamesCN1, expressionImgNamesCN2};
        for (int page = 0; page < cnNames.length; page++) {
            for (int i = 0; i < cnNames[page].length; i++) {
                // The number is page * 20 + i + 1, zero-padded to three digits. Page 1, i 2 gives
                // 23, so "[白眼]" maps to "chow_f023"; page 2, i 19 gives "chow_f060" for "[乒乓]".
                // The 20 must equal each page's length.
                faceMap.put(cnNames[page][i], String.format("chow_f%03d", page * 20 + i + 1));
            }
        }
    }
}
