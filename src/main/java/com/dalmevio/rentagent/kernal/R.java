package com.dalmevio.rentagent.kernal;

/**
 * 模仿android系统的R类
 *
 */
public final class R{

    public static final class id{
        public static final int iv_dialog=2131624338;

        /**
         * 通用Toast（带图片）样式中的图片
         */
        public static final int toast_tips_image = 2131624632;
        /**
         * 通用Toast（带图片）样式中的提示信息
         */
        public static final int toast_tips_message = 2131624633;
    }
    public static final class string{

        public static final int app_name = 2131165234;
        public static final int pls_wait = 2131165391;
        public static final int string_rate_value = 2131165464;
    }
    public static final class drawable{
        public static final int loading_ = 2130837979;
        public static final int loading_bg = 2130837993;
        public static final int voice_rcd_hint_bg = 2130838204;
        /**
         * 图标
         */
        public static final int ic_launcher = 2130837822;
    }
    public static final class layout{
        public static final int dialog_layout = 2130968677;
        /**
         * 通用Toast（带图片）
         */
        public static final int toast_tips = 2130968813;
    }
    public static final class mipmap{
        public static final int loading_1 = 2130903041;
        public static final int loading_10 = 2130903042;
        public static final int loading_11 = 2130903043;
        public static final int loading_12 = 2130903044;
        public static final int loading_13 = 2130903045;
        public static final int loading_2 = 2130903046;
        public static final int loading_3 = 2130903047;
        public static final int loading_4 = 2130903048;
        public static final int loading_5 = 2130903049;
        public static final int loading_6 = 2130903050;
        public static final int loading_7 = 2130903051;
        public static final int loading_8 = 2130903052;
        public static final int loading_9 = 2130903053;
        public static final int no = 2130903054;

        public static final int yes = 2130903055;
        public static final int ic_launcher = 2130903040;

    }

}
