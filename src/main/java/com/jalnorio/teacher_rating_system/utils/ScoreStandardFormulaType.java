/*
 * Defines four interval kinds for judging a score against a lower bound x and an upper bound y;
 * each constant holds a numeric code, a label, an expression template and the comparison sign for
 * each side. valueOf(int) maps a stored code back to a constant. The two hasTrue overloads test a
 * value against an interval and check that the bounds make sense. getExpressionText and getText
 * render an interval as formula text or as bracket notation.
 */
package com.jalnorio.teacher_rating_system.utils;

//评分公式类型
public enum ScoreStandardFormulaType {
    //替换内容：
    //
    //    x为区间最小值
    //
    //    y为区间最大值
    //
    //    $R为评分标准变量名

    //    1. 闭区间  x <= $R <= y   | [ x - y ]
    FULLY_CLOSE(1,"闭区间","x <= $R <= y","≤","≤"),
    //    2. 左闭右开区间 x <= $R <  y   | [ x - y )
    LEFT_CLOSE_RIGHT_OPEN(2,"左闭右开区间","x <= $R < y","≤","<"),
    //    3. 开区间 x < $R < y    | ( x - y )
    FULLY_OPEN(3,"开区间","x < $R < y","<","<"),
    //    4. 左开右闭区间 x < $R <= y   | ( x - y ]
    LEFT_OPEN_RIGHT_CLOSE(4,"左开右闭区间","x < $R <= y","<","≤");

    /**
     * Numeric code that valueOf(int) matches against; getValue returns it boxed as a Long.
     */
    private long value;//值
    private String desc;//类型描述
    private String expression;//表达式文本
    private String xCls;//x表达式
    private String yCls;//y表达式

    ScoreStandardFormulaType(long value,String desc,String expression,String xCls,String yCls) {
        this.value = value;
        this.desc = desc;
        this.expression = expression;
        this.xCls = xCls;
        this.yCls = yCls;
    }

    public Long getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpression() {
        return expression;
    }

    public String getxCls() {
        return xCls;
    }

    public String getyCls() {
        return yCls;
    }

    /**
     * Linear scan over values() that returns null for an unknown code, e.g. valueOf(5); this
     * overload sits beside the generated valueOf(String).
     */
    public static ScoreStandardFormulaType valueOf(int value) {
        ScoreStandardFormulaType[] scoreStandardFormulaTypes = ScoreStandardFormulaType.values();
        ScoreStandardFormulaType t = null;

        for (ScoreStandardFormulaType type : scoreStandardFormulaTypes) {
            if (type.value == value) {
                t = type;
                break;
            }
        }

        return t;
    }

    /**
     *判断该评分公式类型是否符合判定
     * @param standardFormulaType
     * @param x
     * @param y
     * @param val
     * @return
     */
    public static boolean hasTrue(ScoreStandardFormulaType standardFormulaType,Double x,Double y,double val){
        // A null type matches no branch and yields false; x and y are unboxed, so they must not be
        // null. Example with x=60, y=80, val=80: FULLY_CLOSE gives true, LEFT_CLOSE_RIGHT_OPEN
        // gives false.
        boolean b = false;

        if (standardFormulaType == FULLY_CLOSE){
            b= val >= x && val <= y;
        }else if (standardFormulaType == FULLY_OPEN){
            b= val > x && val < y;
        }else if (standardFormulaType == LEFT_CLOSE_RIGHT_OPEN){
            b= val >= x && val < y;
        }else if (standardFormulaType == LEFT_OPEN_RIGHT_CLOSE){
            b= val > x && val <= y;
        }

        return b;
    }

    /**
     *判断该评分公式类型是否符合判定(判断评分逻辑是否合理)
     * @param standardFormulaType
     * @param x
     * @param y
     * @return
     */
    public static boolean hasTrue(ScoreStandardFormulaType standardFormulaType,Double x,Double y){
        // Only the closed form accepts x == y, because [5-5] still contains 5 while the other
        // three forms would contain nothing.
        boolean b = false;

        if (standardFormulaType == FULLY_CLOSE){
            b= x <= y;
        }else if (standardFormulaType == FULLY_OPEN){
            b= x < y;
        }else if (standardFormulaType == LEFT_CLOSE_RIGHT_OPEN){
            b= x < y;
        }else if (standardFormulaType == LEFT_OPEN_RIGHT_CLOSE){
            b= x < y;
        }

        return b;
    }

    /**
     *获取评分公式类型的文本表示
     * @param standardFormulaType
     * @param x
     * @param y
     * @param variate
     * @return
     */
    public static String getExpressionText(ScoreStandardFormulaType standardFormulaType, double x, double y,String variate){
        // Replaces x and y before inserting the variable name, so that name is not scanned for
        // those letters. Example: FULLY_CLOSE, 60, 80, "S" gives "60.0 <= S <= 80.0".
        return standardFormulaType.getExpression().replace("x",String.valueOf(x)).replace("y",String.valueOf(y)).replace("$R",variate);
    }

    /**
     *将区间转换成 [ x - y ] 或者 ( x - y ) 形式
     * @param standardFormulaType
     * @param x
     * @param y
     * @return
     */
    public static String getText(ScoreStandardFormulaType standardFormulaType, double x, double y){
        // The cast truncates, so comparing it with the original tells whether a bound is whole:
        // 60.0 prints as "60" while 80.5 keeps its decimals. Example: LEFT_CLOSE_RIGHT_OPEN, 60.0,
        // 80.5 gives " [ 60-80.5 )", with a leading space. A null type returns null.
        int x1 = (int) x;
        int y1 = (int) y;

        String s1,s2;
        if (x1 == x){
            s1 = x1+"";
        }else {
            s1 = x + "";
        }

        if (y1 == y){
            s2 = y1+"";
        }else{
            s2 = y+"";
        }

        String text = null;

        if (standardFormulaType == FULLY_CLOSE){
            text = " [ "+ s1+"-"+s2+" ]";
        }else if (standardFormulaType == FULLY_OPEN){
            text = " ( "+s1+"-"+s2+" )";
        }else if (standardFormulaType == LEFT_CLOSE_RIGHT_OPEN){
            text = " [ "+s1+"-"+s2+" )";
        }else if (standardFormulaType == LEFT_OPEN_RIGHT_CLOSE){
            text = " ( "+s1+"-"+s2+" ]";
        }
        return text;
    }
}
