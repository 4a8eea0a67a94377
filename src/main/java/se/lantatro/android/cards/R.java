package se.lantatro.android.cards;

public final class R
{
    public static final class anim
    {
        public static final int splash_animation = 2130771978;
    }
    
    public static final class array
    {
        public static final int pileDropRestrictionText = 2130837504;
        public static final int product_banners = 2130837505;
        public static final int product_categories = 2130837506;
        public static final int product_filters = 2130837507;
        public static final int product_logos = 2130837508;
        public static final int product_names = 2130837509;
        public static final int product_packages = 2130837510;
        public static final int product_promo = 2130837511;
        public static final int product_types = 2130837512;
    }
    
    public static final class attr
    {
        public static final int item_identifier = 2130903179;
    }
    
    public static final class color
    {
        public static final int ThemeBorder = 2131034112;
        
        public static final int adColor = 2131034139;
        
        public static final int black = 2131034144;
        
        public static final int dialog_button_color = 2131034153;
        
        public static final int highlightedMenuButtonText = 2131034161;
        
        public static final int highscore_highlight = 2131034164;
        public static final int highscore_listViewEven = 2131034165;
        public static final int highscore_listViewOdd = 2131034166;
        public static final int highscore_regular = 2131034167;
        public static final int infolink = 2131034168;
        public static final int lightgray = 2131034169;
        
        public static final int menu_button_color = 2131034182;
        public static final int menu_item_color = 2131034183;
        
        public static final int menuitem = 2131034184;
        public static final int menuitem_deactivated = 2131034185;
        public static final int menuitem_highlight = 2131034186;
        public static final int version_ok_color = 2131034212;
        public static final int white = 2131034213;
    }
    
    public static final class drawable
    {
        public static final int acesup_banner = 2131165267;
        public static final int acesup_icon = 2131165268;
        public static final int battleships_banner = 2131165269;
        public static final int battleships_icon = 2131165270;
        public static final int birch_tree = 2131165271;
        public static final int birch_tree_bottom = 2131165272;
        public static final int brickaimer_banner = 2131165273;
        public static final int brickaimer_icon = 2131165274;
        public static final int brown_tree = 2131165275;
        public static final int brown_tree_bottom = 2131165276;
        public static final int canfield_banner = 2131165277;
        public static final int canfield_icon = 2131165278;
        public static final int cardtable = 2131165279;

        public static final int clubs_king = 2131165280;
        public static final int clubs_knight = 2131165281;
        public static final int clubs_queen = 2131165282;

        public static final int creativeai_logo = 2131165283;
        public static final int custom_button = 2131165284;
        public static final int custom_button_clicked = 2131165285;
        public static final int custom_button_normal = 2131165286;
        public static final int dark_tree = 2131165287;
        public static final int dark_tree_bottom = 2131165288;
        public static final int dialog_button = 2131165289;
        public static final int dialog_button_clicked = 2131165290;
        public static final int dialog_button_normal = 2131165291;

        public static final int diamonds_king = 2131165292;
        public static final int diamonds_knight = 2131165293;
        public static final int diamonds_queen = 2131165294;

        public static final int dice = 2131165295;
        public static final int fiveinline_banner = 2131165296;
        public static final int fiveinline_icon = 2131165297;
        public static final int game_background = 2131165298;

        public static final int hearts_king = 2131165299;
        public static final int hearts_knight = 2131165300;
        public static final int hearts_queen = 2131165301;

        public static final int ic_launcher = 2131165302;
        public static final int ic_menu_close = 2131165303;
        public static final int ic_menu_info = 2131165304;
        public static final int klondike_banner = 2131165305;
        public static final int klondike_icon = 2131165306;
        public static final int light_tree = 2131165307;
        public static final int light_tree_bottom = 2131165308;
        public static final int menu_button = 2131165309;
        public static final int menu_button_clicked = 2131165310;
        public static final int menu_button_normal = 2131165311;

        public static final int oak_tree = 2131165324;
        public static final int oak_tree_bottom = 2131165325;

        public static final int pattern1 = 2131165326;
        public static final int puzzle15_banner = 2131165327;
        public static final int puzzle15_icon = 2131165328;
        public static final int pyramid_banner = 2131165329;
        public static final int pyramid_icon = 2131165330;
        public static final int recycle_pile = 2131165331;
        public static final int reversi_banner = 2131165332;
        public static final int reversi_icon = 2131165333;
        public static final int round_corners_blue = 2131165334;
        public static final int round_corners_blue2 = 2131165335;
        public static final int round_corners_blue_nofill = 2131165336;
        public static final int round_corners_gray = 2131165337;
        public static final int round_corners_white_nofill = 2131165338;
        public static final int shaded_fs_background = 2131165339;
        public static final int sharp_corners_blue = 2131165340;
        public static final int sharp_corners_gray = 2131165341;
        public static final int smiley = 2131165342;

        public static final int social_fb_icon_128 = 2131165343;
        public static final int social_gplus_icon_128 = 2131165344;
        public static final int social_youtube_icon_128 = 2131165345;

        public static final int spades_king = 2131165346;
        public static final int spades_knight = 2131165347;
        public static final int spades_queen = 2131165348;

        public static final int sudoku_banner = 2131165349;
        public static final int sudoku_icon = 2131165350;
        public static final int titlebar = 2131165351;

        public static final int version_dialog_frame = 2131165354;
        public static final int version_ok_button = 2131165355;
        public static final int version_ok_button_clicked = 2131165356;
        public static final int version_ok_button_normal = 2131165357;
        public static final int white_card_area_3 = 2131165358;
        public static final int xmastree_banner = 2131165359;
        public static final int xmastree_icon = 2131165360;
        public static final int yukon_banner = 2131165361;
        public static final int yukon_icon = 2131165362;
    }
    
    public static final class dimen
    {
        public static final int productList_productText = 2131099752;
    }
    
    public static final class id
    {
        public static final int buttonView = 2131230758;
        public static final int centerLayout = 2131230760;
        public static final int changeLog_Buttons = 2131230761;
        public static final int changeLog_OkButton = 2131230762;
        public static final int changeLog_Panel = 2131230763;
        public static final int changeLog_Title = 2131230764;
        public static final int changeLog_Version = 2131230765;
        public static final int changeLog_releaseItem = 2131230766;

        public static final int consent_InfoButton = 2131230770;
        public static final int consent_Message = 2131230771;
        public static final int consent_OkButton = 2131230772;
        public static final int consent_Title = 2131230773;

        public static final int customMenu = 2131230776;

        public static final int eula_AcceptButton = 2131230784;
        public static final int eula_Buttons = 2131230785;
        public static final int eula_Message = 2131230786;
        public static final int eula_RejectButton = 2131230787;
        public static final int eula_Title = 2131230788;

        public static final int gameView = 2131230793;
        public static final int highscoreBackButton = 2131230794;
        public static final int highscoreEditName = 2131230795;
        public static final int highscoreOkButton = 2131230796;
        public static final int highscoreResetButton = 2131230797;
        public static final int highscoreTable = 2131230798;
        public static final int highscoreTextView1 = 2131230799;
        public static final int highscoreTextView2 = 2131230800;
        public static final int highscoreTextView3 = 2131230801;
        public static final int highscoreTitle = 2131230802;

        public static final int iconbar = 2131230809;
        public static final int imageView1 = 2131230812;

        public static final int info_appEmail = 2131230814;
        public static final int info_appSupport = 2131230815;
        public static final int info_companyProducts = 2131230816;
        public static final int info_companyWeb = 2131230817;
        public static final int info_rateLink = 2131230818;
        public static final int info_versionChangeLog = 2131230819;
        public static final int info_versionLink = 2131230820;
        public static final int info_versionText = 2131230821;
        public static final int instructionsBackButton = 2131230822;
        public static final int instructionsContent = 2131230823;
        public static final int instructionsInfoButton = 2131230824;

        public static final int instructions_buttonFacebook = 2131230827;
        public static final int instructions_buttonGooglePlus = 2131230828;
        public static final int instructions_buttonYouTube = 2131230829;

        public static final int instructions_heading_1 = 2131230830;
        public static final int instructions_heading_2 = 2131230831;
        public static final int instructions_heading_3 = 2131230832;
        public static final int instructions_heading_4 = 2131230833;
        public static final int instructions_heading_5 = 2131230834;
        public static final int instructions_heading_6 = 2131230835;
        public static final int instructions_heading_7 = 2131230836;
        public static final int instructions_heading_8 = 2131230837;
        public static final int instructions_heading_9 = 2131230838;
        public static final int instructions_paragraph_1 = 2131230839;
        public static final int instructions_paragraph_2 = 2131230840;
        public static final int instructions_paragraph_3 = 2131230841;
        public static final int instructions_paragraph_4 = 2131230842;
        public static final int instructions_paragraph_5 = 2131230843;
        public static final int instructions_paragraph_6 = 2131230844;
        public static final int instructions_paragraph_7 = 2131230845;
        public static final int instructions_paragraph_8 = 2131230846;
        public static final int instructions_paragraph_9 = 2131230847;

        public static final int instructions_summary = 2131230848;
        public static final int loadingImage = 2131230854;
        public static final int loadingView = 2131230855;
        public static final int logoImage = 2131230856;
        public static final int logoView = 2131230857;
        public static final int mainContentArea = 2131230859;
        public static final int mainMenuButton = 2131230860;

        public static final int productList_continueButton = 2131230873;
        public static final int productList_image1 = 2131230874;
        public static final int productList_image2 = 2131230875;
        public static final int productList_image3 = 2131230876;
        public static final int productList_image4 = 2131230877;
        public static final int productList_image5 = 2131230878;
        public static final int productList_image6 = 2131230879;
        public static final int productList_image7 = 2131230880;
        public static final int productList_image8 = 2131230881;
        public static final int productList_image9 = 2131230882;
        public static final int productList_table0 = 2131230883;
        public static final int productList_table1 = 2131230884;
        public static final int productList_table2 = 2131230885;
        public static final int productList_title = 2131230886;
        public static final int productList_title1 = 2131230887;
        public static final int productList_title2 = 2131230888;
        public static final int productList_title3 = 2131230889;
        public static final int productList_title4 = 2131230890;
        public static final int productList_title5 = 2131230891;
        public static final int productList_title6 = 2131230892;
        public static final int productList_title7 = 2131230893;
        public static final int productList_title8 = 2131230894;
        public static final int productList_title9 = 2131230895;
        public static final int productList_topMargin1 = 2131230896;
        public static final int productList_topMargin2 = 2131230897;

        public static final int scrollView = 2131230912;
        public static final int statistics_averageCompletionTime = 2131230939;
        public static final int statistics_bestCompletionTime = 2131230940;
        public static final int statistics_bestScore = 2131230941;
        public static final int statistics_bestWinStreak = 2131230942;
        public static final int statistics_currentWinStreak = 2131230943;
        public static final int statistics_okButton = 2131230944;
        public static final int statistics_resetButton = 2131230945;
        public static final int statistics_title = 2131230946;

        public static final int statistics_totalGames = 2131230947;
        public static final int statistics_totalLosses = 2131230948;
        public static final int statistics_totalWins = 2131230949;

        public static final int textView0 = 2131230958;
        public static final int textView1 = 2131230959;
        public static final int textView2 = 2131230965;

        public static final int topLayout = 2131230977;
        public static final int topMenu = 2131230978;
    }
    
    public static final class layout
    {
        public static final int changelog_layout = 2131361819;
        public static final int changelog_release_item_layout = 2131361820;

        public static final int consent_layout = 2131361821;

        public static final int enter_highscore_layout = 2131361822;

        public static final int eula_layout = 2131361823;

        public static final int highscore_layout = 2131361825;
        public static final int info_layout = 2131361826;
        public static final int instructions_layout = 2131361827;
        public static final int main = 2131361828;
        public static final int menu_layout = 2131361829;

        public static final int product_listing = 2131361845;

        public static final int statistics_layout = 2131361851;
    }

    public static final class raw
    {
        public static final int sound_decrease_score = 2131427328;
        public static final int sound_increase_score = 2131427329;
        public static final int sound_pick_card = 2131427330;
        public static final int sound_put_card = 2131427331;
    }

    public static final class string
    {
        public static final int abandonButton_text = 2131492864;
        public static final int app_name = 2131492896;
        public static final int back_button = 2131492897;

        public static final int card_backside_blue = 2131492898;
        public static final int card_backside_bluePattern = 2131492899;
        public static final int card_backside_darkBlue = 2131492900;
        public static final int card_backside_dice = 2131492901;
        public static final int card_backside_plant = 2131492902;
        public static final int card_backside_purple = 2131492903;
        public static final int card_backside_red = 2131492904;
        public static final int card_backside_redPattern = 2131492905;
        public static final int card_backside_smiley = 2131492906;

        public static final int card_table_birchTree = 2131492907;
        public static final int card_table_brownTree = 2131492908;
        public static final int card_table_darkTree = 2131492909;
        public static final int card_table_gradientBlue = 2131492910;
        public static final int card_table_gradientGreen = 2131492911;
        public static final int card_table_lightTree = 2131492912;
        public static final int card_table_oakTree = 2131492913;
        public static final int cardsRemoved = 2131492914;
        public static final int changeLogOk = 2131492915;
        public static final int changeLogTitle = 2131492916;
        public static final int codenordq = 2131492917;

        public static final int consent_link_link = 2131492920;
        public static final int consent_link_text = 2131492921;
        public static final int consent_message = 2131492922;
        public static final int consent_ok_button = 2131492923;
        public static final int consent_title = 2131492924;

        public static final int copyright = 2131492925;
        public static final int dateHeading = 2131492926;
        public static final int enterhighscore_title = 2131492927;
        public static final int enterscore_scoring1 = 2131492928;
        public static final int enterscore_scoring2 = 2131492929;
        public static final int eulaAccept = 2131492930;
        public static final int eulaDecline = 2131492931;
        public static final int eulaTitle = 2131492932;
        public static final int gameOver_success0 = 2131492933;
        public static final int gameOver_success1 = 2131492934;
        public static final int gameOver_success2 = 2131492935;
        public static final int gameOver_success3 = 2131492936;
        public static final int gameOver_success4 = 2131492937;
        public static final int gameOver_success5 = 2131492938;
        public static final int gameOver_unsuccess0 = 2131492939;
        public static final int gameOver_unsuccess1 = 2131492940;
        public static final int gameOver_unsuccess2 = 2131492941;
        public static final int gameOver_unsuccess3 = 2131492942;
        public static final int gameOver_unsuccess4 = 2131492943;
        public static final int gameOver_unsuccess5 = 2131492944;

        public static final int highscore_backButton = 2131492947;
        public static final int highscore_enterName = 2131492949;
        public static final int highscore_enterNameButton = 2131492950;
        public static final int highscore_looserTitle1 = 2131492951;
        public static final int highscore_resetButton = 2131492953;
        public static final int highscore_resetNo = 2131492954;
        public static final int highscore_resetQuestion = 2131492955;
        public static final int highscore_resetYes = 2131492956;

        public static final int highscore_title = 2131492964;
        public static final int highscore_winnerTitle1 = 2131492965;
        public static final int info_appEmail = 2131492966;
        public static final int info_appSupport = 2131492967;
        public static final int info_companyProducts = 2131492968;
        public static final int info_companyProfile = 2131492969;
        public static final int info_companyWeb = 2131492970;

        public static final int info_okButton = 2131492971;
        public static final int info_rateLink = 2131492972;
        public static final int info_showChangeLog = 2131492973;
        public static final int info_title = 2131492974;
        public static final int info_versionLink = 2131492975;
        public static final int info_versionText = 2131492976;

        public static final int instructions_heading_1 = 2131492977;
        public static final int instructions_heading_2 = 2131492978;
        public static final int instructions_heading_3 = 2131492979;
        public static final int instructions_heading_4 = 2131492980;
        public static final int instructions_heading_5 = 2131492981;
        public static final int instructions_heading_6 = 2131492982;
        public static final int instructions_heading_7 = 2131492983;
        public static final int instructions_heading_8 = 2131492984;
        public static final int instructions_heading_9 = 2131492985;

        public static final int instructions_paragraph_1 = 2131492986;
        public static final int instructions_paragraph_2 = 2131492987;
        public static final int instructions_paragraph_3 = 2131492988;
        public static final int instructions_paragraph_4 = 2131492989;
        public static final int instructions_paragraph_5 = 2131492990;
        public static final int instructions_paragraph_6 = 2131492991;
        public static final int instructions_paragraph_7 = 2131492992;
        public static final int instructions_paragraph_8 = 2131492993;
        public static final int instructions_paragraph_9 = 2131492994;

        public static final int instructions_summary = 2131492995;
        public static final int instructions_title = 2131492996;
        public static final int loading = 2131492997;
        public static final int locked = 2131492998;
        public static final int menuButton_text = 2131493000;
        public static final int menu_highscore = 2131493001;
        public static final int menu_instructions = 2131493002;
        public static final int menu_new_game = 2131493003;
        public static final int menu_quit = 2131493004;
        public static final int menu_resume = 2131493005;
        public static final int menu_settings = 2131493006;
        public static final int menu_statistics = 2131493007;
        public static final int menu_title = 2131493008;
        public static final int points = 2131493009;
        public static final int product_listing_continue = 2131493010;
        public static final int product_listing_title1 = 2131493011;
        public static final int product_listing_title2 = 2131493012;
        public static final int settings_allowZoom = 2131493025;
        public static final int settings_appearanceSettings = 2131493026;
        public static final int settings_backButton = 2131493027;
        public static final int settings_cardBackside = 2131493028;
        public static final int settings_cardSpeed = 2131493029;
        public static final int settings_cardTable = 2131493030;
        public static final int settings_cardVisibility = 2131493031;
        public static final int settings_controlsSettings = 2131493032;
        public static final int settings_gameSettings = 2131493033;
        public static final int settings_numCardsToTurn = 2131493034;
        public static final int settings_playSounds = 2131493035;

        public static final int settings_playWithHiddenCards = 2131493036;
        public static final int settings_title = 2131493038;
        public static final int settings_turnOne = 2131493039;
        public static final int settings_turnThree = 2131493040;
        public static final int settings_turnThreeThenOne = 2131493041;
        public static final int statistics_averageCompletionTime = 2131493042;
        public static final int statistics_bestCompletionTime = 2131493043;
        public static final int statistics_bestScore = 2131493044;
        public static final int statistics_bestWinStreak = 2131493045;
        public static final int statistics_currentWinStreak = 2131493046;
        public static final int statistics_okButton = 2131493047;
        public static final int statistics_resetButton = 2131493048;
        public static final int statistics_resetNo = 2131493049;
        public static final int statistics_resetQuestion = 2131493050;
        public static final int statistics_resetYes = 2131493051;
        public static final int statistics_title = 2131493052;

        public static final int statistics_totalGames = 2131493053;
        public static final int statistics_totalLosses = 2131493054;
        public static final int statistics_totalWins = 2131493055;
        public static final int versionHeading = 2131493057;
        public static final int version_changeLogOk = 2131493058;
        public static final int version_recentChanges = 2131493059;
        public static final int version_version = 2131493060;
    }

    public static final class style
    {
        public static final int ChangesDialogTheme = 2131558563;
        public static final int ConsentDialogTheme = 2131558564;
        public static final int CustomWindowTitle = 2131558565;
        public static final int CustomWindowTitleBackground = 2131558566;
        public static final int CustomWindowTitleGray = 2131558567;
        public static final int CustomWindowTitleText = 2131558568;
        public static final int CustomWindowTitleTextGray = 2131558569;
        public static final int CustomWindowTitleText_fs = 2131558570;
        public static final int CustomWindowTitle_fs = 2131558571;

        public static final int DialogButtonStyle = 2131558572;
        public static final int Dialog_RoundedCorners_NoTitle = 2131558573;

        public static final int EulaDialogTheme = 2131558574;
        public static final int MenuItemStyle = 2131558575;
        public static final int ProductListTheme = 2131558590;
        public static final int custom_dialog = 2131558779;
        public static final int custom_dialog_gray = 2131558780;
        public static final int custom_dialog_gray_no_title = 2131558781;
        public static final int custom_fs = 2131558782;
        public static final int custom_fs_gray = 2131558783;
        public static final int custom_fs_gray_no_title = 2131558784;
    }

    public static final class styleable
    {
        public static final int MenuItem_actionLayout = 13;
        public static final int MenuItem_actionProviderClass = 14;
        public static final int MenuItem_actionViewClass = 15;
        public static final int MenuItem_alphabeticModifiers = 16;
        public static final int MenuItem_android_alphabeticShortcut = 9;
        public static final int MenuItem_android_checkable = 11;
        public static final int MenuItem_android_checked = 3;
        public static final int MenuItem_android_enabled = 1;
        public static final int MenuItem_android_icon = 0;
        public static final int MenuItem_android_id = 2;
        public static final int MenuItem_android_menuCategory = 5;
        public static final int MenuItem_android_numericShortcut = 10;
        public static final int MenuItem_android_onClick = 12;
        public static final int MenuItem_android_orderInCategory = 6;
        public static final int MenuItem_android_title = 7;
        public static final int MenuItem_android_titleCondensed = 8;
        public static final int MenuItem_android_visible = 4;
        public static final int MenuItem_contentDescription = 17;
        public static final int MenuItem_iconTint = 18;
        public static final int MenuItem_iconTintMode = 19;
        public static final int MenuItem_item_identifier = 20;
        public static final int MenuItem_numericModifiers = 21;
        
        public static final int MenuItem_showAsAction = 22;
        public static final int MenuItem_tooltipText = 23;
        public static final int[] MenuItem = new int[] {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
                16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903083, 2130903128, 2130903171, 2130903172, 
                2130903179, 2130903200, 2130903227, 2130903284 };
    }
}
