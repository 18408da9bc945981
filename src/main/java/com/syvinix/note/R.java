package com.syvinix.note;

public final class R {
    public static final class anim {
        public static final int left_right_in=0x7f040000;
        public static final int left_right_out=0x7f040001;
        public static final int right_left_in=0x7f040002;
        public static final int right_left_out=0x7f040003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int scor=0x7f020001;
        public static final int ss_yuan=0x7f020002;
        public static final int ss_yuan_b=0x7f020003;
        public static final int yuan=0x7f020004;
        public static final int yuan_d=0x7f020005;
        public static final int yuan_m=0x7f020006;
        public static final int yuanjiao=0x7f020007;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f090010;
        public static final int action_settings=0x7f090012;
        public static final int btn_back=0x7f090006;
        public static final int btn_del=0x7f090008;
        public static final int btn_ok=0x7f090007;
        public static final int btn_ss=0x7f09000d;
        public static final int btn_xinjian=0x7f09000c;
        public static final int content=0x7f090003;
        public static final int date=0x7f090000;
        public static final int footer_ll=0x7f090011;
        public static final int listView1=0x7f09000b;
        public static final int spinner1=0x7f09000f;
        public static final int textView1=0x7f090009;
        public static final int textview_jilu=0x7f09000a;
        public static final int time=0x7f090001;
        public static final int title=0x7f090002;
        public static final int tv_content=0x7f090005;
        public static final int tv_title=0x7f090004;
        public static final int view1=0x7f09000e;
    }
    public static final class layout {
        public static final int activity_item=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int footer_listview=0x7f030002;
        public static final int item_01=0x7f030003;
        public static final int spinner_item=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060004;
        public static final int content=0x7f060003;
        public static final int del=0x7f060006;
        public static final int jly=0x7f060008;
        public static final int jlz=0x7f060007;
        public static final int ok=0x7f060005;
        public static final int title=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
