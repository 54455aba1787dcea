package sk.minotra.j2ab;

public final class R {

    public static final class attr {
    }

    public static final class id {
        public static final int midpform = 2131165186;
        public static final int midpgauge = 2131165187;
        public static final int midpgauge_label = 2131165188;
        public static final int midpgauge_progressbar = 2131165189;
        public static final int midplist = 2131165190;
        public static final int midplistitem = 2131165191;
        public static final int midplistitem_image = 2131165192;
        public static final int midplistitem_text = 2131165193;
        public static final int midpstringitem = 2131165194;
        public static final int midpstringitem_label = 2131165195;
        public static final int midpstringitem_value = 2131165196;
        public static final int relativeLayout1 = 2131165184;
        public static final int editText = 2131165185;
    }

    public static final class layout {
        public static final int dialog_text_entry = 2130903040;
        public static final int main = 2130903041;
        public static final int midpform = 2130903042;
        public static final int midpgauge = 2130903043;
        public static final int midplist = 2130903044;
        public static final int midplistitem = 2130903045;
        public static final int midpstringitem = 2130903046;
        public static final int splash = 2130903047;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int btn_cancel = 2131034113;
        public static final int btn_ok = 2131034114;
        public static final int hello = 2131034115;
    }

    public static final class drawable {
        public static final int icon = 2130837505;
        public static final int ic_launcher = 2130837504;
        public static final int inlogic = 2130837506;
    }

    public static final class style {
        public static final int Theme_NoBackground = 2131099648;
    }

    public static final class raw {
        public static final int text = 2130968576;
    }
}
