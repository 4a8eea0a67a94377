package se.lantatro.android.gui;

public final class R {
    public static final class anim {
        public static final int splash_animation=0x7f01000a;
    }
    public static final class attr {
        public static final int item_identifier=0x7f03008b;
    }
    public static final class color {
        public static final int ThemeBorder=0x7f050000;
        public static final int adColor=0x7f05001b;
        public static final int highlightedMenuButtonText=0x7f050031;
        public static final int highscore_highlight=0x7f050034;
        public static final int highscore_listViewEven=0x7f050035;
        public static final int highscore_listViewOdd=0x7f050036;
        public static final int highscore_regular=0x7f050037;
        public static final int lightgray=0x7f050039;
        public static final int menu_button_color=0x7f050046;
        public static final int menu_item_color=0x7f050047;
        public static final int menuitem=0x7f050048;
        public static final int menuitem_deactivated=0x7f050049;
        public static final int menuitem_highlight=0x7f05004a;
        public static final int white=0x7f050065;
    }
    public static final class drawable {
        public static final int creativeai_logo=0x7f070063;
        public static final int custom_button=0x7f070064;
        public static final int custom_button_clicked=0x7f070065;
        public static final int custom_button_normal=0x7f070066;
        public static final int game_background=0x7f070072;
        public static final int ic_launcher=0x7f070076;
        public static final int ic_menu_close=0x7f070077;
        public static final int ic_menu_info=0x7f070078;
        public static final int menu_button=0x7f07007d;
        public static final int menu_button_clicked=0x7f07007e;
        public static final int menu_button_normal=0x7f07007f;
        public static final int round_corners_blue=0x7f070096;
        public static final int round_corners_blue2=0x7f070097;
        public static final int round_corners_blue_nofill=0x7f070098;
        public static final int round_corners_gray=0x7f070099;
        public static final int round_corners_white_nofill=0x7f07009a;
        public static final int titlebar=0x7f0700a7;
    }
    public static final class id {
        public static final int customMenu=0x7f080038;
        public static final int eula_AcceptButton=0x7f080040;
        public static final int eula_Buttons=0x7f080041;
        public static final int eula_Message=0x7f080042;
        public static final int eula_RejectButton=0x7f080043;
        public static final int eula_Title=0x7f080044;
        public static final int gameView=0x7f080049;
        public static final int loadingImage=0x7f080086;
        public static final int loadingView=0x7f080087;
        public static final int logoImage=0x7f080088;
        public static final int logoView=0x7f080089;
        public static final int mainContentArea=0x7f08008b;
        public static final int mainMenuButton=0x7f08008c;
        public static final int textView1=0x7f0800ef;
        public static final int textView2=0x7f0800f5;
        public static final int topMenu=0x7f080102;
    }
    public static final class layout {
        public static final int eula_layout=0x7f0a001f;
        public static final int main=0x7f0a0024;
        public static final int menu_layout=0x7f0a0025;
    }
    public static final class string {
        public static final int abandonButton_text=0x7f0c0000;
        public static final int app_name=0x7f0c0020;
        public static final int back_button=0x7f0c0021;
        public static final int changeLogOk=0x7f0c0033;
        public static final int changeLogTitle=0x7f0c0034;
        public static final int codenordq=0x7f0c0035;
        public static final int eulaAccept=0x7f0c0042;
        public static final int eulaDecline=0x7f0c0043;
        public static final int eulaTitle=0x7f0c0044;
        public static final int loading=0x7f0c0085;
        public static final int menuButton_text=0x7f0c0088;
        public static final int menu_highscore=0x7f0c0089;
        public static final int menu_instructions=0x7f0c008a;
        public static final int menu_new_game=0x7f0c008b;
        public static final int menu_quit=0x7f0c008c;
        public static final int menu_resume=0x7f0c008d;
        public static final int menu_settings=0x7f0c008e;
        public static final int menu_statistics=0x7f0c008f;
        public static final int menu_title=0x7f0c0090;
        public static final int settings_backButton=0x7f0c00a3;
        public static final int settings_title=0x7f0c00ae;
    }
    public static final class style {
        public static final int Dialog_RoundedCorners_NoTitle=0x7f0d00ad;
        public static final int EulaDialogTheme=0x7f0d00ae;
        public static final int MenuItemStyle=0x7f0d00af;
    }
    public static final class styleable {
        public static final int[] MenuItem={0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f03000d, 0x7f03001f, 0x7f030020, 0x7f03002b, 0x7f030058, 0x7f030083, 0x7f030084, 0x7f03008b, 0x7f0300a0, 0x7f0300bb, 0x7f0300f4};
        public static final int MenuItem_actionLayout=13;
        public static final int MenuItem_actionProviderClass=14;
        public static final int MenuItem_actionViewClass=15;
        public static final int MenuItem_alphabeticModifiers=16;
        public static final int MenuItem_android_alphabeticShortcut=9;
        public static final int MenuItem_android_checkable=11;
        public static final int MenuItem_android_checked=3;
        public static final int MenuItem_android_enabled=1;
        public static final int MenuItem_android_icon=0;
        public static final int MenuItem_android_id=2;
        public static final int MenuItem_android_menuCategory=5;
        public static final int MenuItem_android_numericShortcut=10;
        public static final int MenuItem_android_onClick=12;
        public static final int MenuItem_android_orderInCategory=6;
        public static final int MenuItem_android_title=7;
        public static final int MenuItem_android_titleCondensed=8;
        public static final int MenuItem_android_visible=4;
        public static final int MenuItem_contentDescription=17;
        /** 
	Set an icon color tint to this menu item.
        */
        public static final int MenuItem_iconTint=18;
        /** 
	Blending mode used to apply the icon's color tint.
        */
        public static final int MenuItem_iconTintMode=19;
        public static final int MenuItem_item_identifier=20;
        /** 
	Specifies one or more (separated by '|') keyboard modifiers 
	that must be pressed together with the base numeric character 
	in order to have the menu item trigger the "default" action.
        */
        public static final int MenuItem_numericModifiers=21;
        /** 
	How this item should display in the Action Bar, if present.
        */
        public static final int MenuItem_showAsAction=22;
        /** 
	Sets the tooltip text displayed on long clicks or hover
	(or keyboard shortcuts in IME).
        */
        public static final int MenuItem_tooltipText=23;
    }
}
