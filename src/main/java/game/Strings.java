/*
 * Holds every user-visible text as public static, non-final fields that screens read by name or by
 * array index. Several arrays are tied by index to code or to each other, so their order and
 * length matter. PAUSE_MENU_ITEMS must match the pause-menu key handler's cases. TIPS, TIPS_EXTRA
 * and CREDITS feed the help screen. The class, location and difficulty arrays pair names with
 * descriptions by position.
 */
package game;

public final class Strings {
    public static String YES = "是";
    public static String NO = "否";
    public static String BACK = "返回";
    public static String CONTINUE = "继续";
    public static String PRESS_ANY_KEY_TO_CONTINUE = "按任意键继续";
    public static String OPTIONS_TITLE = "选 项 设 置";
    public static String SOUND = "声音";
    /**
     * Index 0 is "on" and index 1 is "off".
     */
    public static String [] ON_OFF_OPTIONS =
        { "开", "关" };
    /**
     * Seven title-menu entries: continue, new game, more games, options, help, about and exit.
     */
    public static String [] MAIN_MENU_ITEMS =
        { "继 续 游 戏", "新 的 游 戏", "更 多 游 戏", "选 项 设 置", "帮 助 说 明", "关  于", "退 出 游 戏" };
    /**
     * The handler's selectedIndex cases 0 to 4 follow this order, and its down-key limit uses this
     * array's length, so reordering or resizing changes what each row does.
     */
    public static String [] PAUSE_MENU_ITEMS =
        { "回 到 游 戏", "返 回 地 图", "选 项 设 置", "帮 助 说 明", "回 主 菜 单" };
    /**
     * Each confirmation is wrapped in a one-element array before it is passed to MessageBox.
     */
    public static String RETURN_TO_MAP_CONFIRM = "返回地图吗？";
    public static String RETURN_TO_MAIN_MENU_CONFIRM = "回到主菜单吗？";
    public static String GAME_PAUSED = "暂 停 游 戏";
    /**
     * Used as the help text when HelpScreen gets tips = true. It lists strategy hints, then key
     * bindings: 2, 4, 6 and 8 move, 5 toggles auto-fire, 7 uses an item, 9 uses the special
     * attack, the left soft key confirms and the right soft key pauses or cancels.
     */
    public static String [] TIPS =
            { 
            "攻略技巧:",
            "每张地图通关之后就可以挑战更高难度，获取金钱与经验也会相应的增加。",
            "在初始的三张地图都挑战过一次之后就可以开启第四关：熔岩地狱。",
            "",
            "按键说明：",
            "2,4,6,8: 方向键",
            "5:开关自动射击",
            "7:道具  9:必杀技",
            "左软键:确认",
            "右软键:游戏暂停,取消",
    };
    /**
     * Repeats two of the hints above and adds one about equipment and consumables; HelpScreen
     * loads it into a second text box.
     */
    public static String [] TIPS_EXTRA =
    {
            "每张地图通关之后就可以挑战更高难度，获取金钱与经验也会相应的增加。",
            "在初始的三张地图都挑战过一次之后就可以开启第四关：熔岩地狱。",
            "时刻注意自己的装备，善用消耗性道具，会有意想不到的收获哦~",
    };

    /**
     * Shown instead of the tips when HelpScreen gets tips = false.
     */
    public static String [] CREDITS =
            {
                    "开发商",
                    "示例游戏工作室",
                    "客服电话：10000000000",
                    "客服邮箱：support@studio.example",
            };
    public static String NO_ITEMS = "没有道具";
    /**
     * Paired with CLASS_DESCRIPTIONS by index: paladin, mage and warrior.
     */
    public static String [] CLASS_NAMES = { "圣骑", "法师", "战士" };
    public static String [] CLASS_DESCRIPTIONS =
            { 
              "强大的职业，近身能力强。",
              "大范围攻击，吸收道具判定区域大。",
              "多变的攻击模式，伤害判定区域小。"
            };
    /**
     * Ten names against nine descriptions, matched by index. Index 3's description is empty, and
     * the last location, the chaos space, has no entry. The entries for the four stages, indexes 5
     * to 8, give a recommended level range and, after a newline, a prompt to pick another stage
     * with the direction keys.
     */
    public static String [] LOCATION_NAMES =
            { "勇者的家", "神秘商店", "英雄祭坛", "呀卖呆", "生命之泉", "黑珍珠号", "重生之树", "遗忘之城", "熔岩地狱", "混沌空间" };
    public static String [] LOCATION_DESCRIPTIONS =
            {
                    "可以查看角色信息，改变装备和使用物品。",
                    "可以购买消耗品、装备和升级物品。",
                    "更换职业或者购买新职业。",
                    "",
                    "购买强大的道具。",
                    "黑珍珠号  推荐等级：1~4\n按方向键选择其他关卡",
                    "重生之树  推荐等级：2~5\n按方向键选择其他关卡",
                    "遗忘之城  推荐等级：4~8\n按方向键选择其他关卡",
                    "熔岩地狱  推荐等级：6~10\n按方向键选择其他关卡",
            };
    /**
     * Easy, normal and hard.
     */
    public static String [] DIFFICULTY_NAMES = { "简单", "普通", "困难" };
    public static String [] INTRO_TEXT =
            { 
              "欢迎来到玛娜大陆。",
              "按2、4、6、8或者导航键就可以在大陆的各种设施间自由移动。",
              "首先到下面的商店去买一些装备吧！"
            };
    public static String [] SHOP_INTRO_TEXT =
            { 
              "欢迎第一次来到商店。",
              "这里出售各种升级物品、装备和药水。",
              "现在用身上的钱购买一个武器升级道具吧，它是商品列表中的最后一个。",
              "按住下不松手就可以快速滚动商品列表。"
            };
    public static String [] WEAPON_UPGRADE_TEXT =
            { 
              "虽然您购买了武器升级道具，但是不使用的话是没有效果的。",
              "到\"勇者的家\"就可以使用道具，除此以外还能更换装备等等。"
            };
            
    public static String [] STATUS_HELP_TEXT =
            { 
              "我的家可以查看角色当前的状态，",
              "按下左软键可以更换选框所在位置的装备、道具，或者对武器进行升级。"
            };
            
    public static String [] ITEM_USE_TEXT =
            { 
              "按7可以使用道具。有的道具只能使用一次，有的道具在战斗中可以使用若干次。现在就请使用道具，把生命值补满吧。",
            };
            
    public static String [] SKILL_TEXT =
            { 
              "按9可以使用必杀技，必杀技可以立即消除敌人的子弹。",
            };
            
    public static String [] LAVA_GATE_TEXT =
            { 
              "穿过熔岩地狱，展现在你面前的是一个充满神秘的空间，要继续前进吗？",
            };
            
    /**
     * Five groups, each holding one page with one line; the first two groups are identical hints
     * for the first stage.
     */
    public static String [][][] LOCATION_HINTS = {
        { { "黑珍珠号：沉没的黑珍珠号比较适合新手，您随时可以在这里进行探险。" }, },
        { { "黑珍珠号：沉没的黑珍珠号比较适合新手，您随时可以在这里进行探险。" }, },
        { { "重生之树：小试身手的最佳地点，经过前面的试练，您可以到这里得到意外的收获。" }, },
        { { "遗忘之城：想要顺利通过这里您需要更高的等级，通过3个关卡地狱之门就将打开" }, },
        { { "熔岩地狱：真正的刀山火海，当地狱之门打开时，您将进入另一个异次空间," },  },
    };
    
    /**
     * Short labels for continuing, rewards, levelling and navigation. Some of them, such as the
     * coins-to-continue hint and the "level now" ending, read as sentence fragments meant to be
     * joined to other text.
     */
    public static String PAY = "支付";
    public static String CONTINUE_WITH_COINS_HINT = "金币就可以续关";
    public static String CONTINUE_STAGE = "续关";
    public static String ABANDON = "放弃";
    public static String EXPERIENCE = "经验";
    public static String LEVEL_UP = "升级！";
    public static String MONEY = "金钱";
    public static String CAN_ENTER = "可以进入";
    public static String LEVELED_UP = "级了。";
    public static String CAN_ENTER_LAVA_DUNGEON = "可以进入熔岩地狱了。";
    public static String ENTER = "进入";
    public static String RETURN_TO_MAIN_MENU = "回主菜单";
    public static String SELECT_DIFFICULTY_PROMPT = "请选择难度:";
    public static String CHOOSE_OR_BUY_CLASS = "选择或者购买职业";
    public static String SELECT_STARTING_CLASS = "请选择您开始的职业";
}
