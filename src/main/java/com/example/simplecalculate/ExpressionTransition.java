/*
 * Keeps a calculator's input text and last answer: replace edits a text builder for each key,
 * refusing or adjusting keys that would break the expression, and deleteExpression removes the
 * last entry from the display text and the evaluated expression text together. stringArr tokenizes
 * the expression, and minusJudge with operandEnd rewrites unary minus as a subtraction from zero
 * before ExpressionCalculate evaluates the tokens. resultJudge formats each answer and stores it
 * in result, which replace puts back at the start of an empty display so a calculation can
 * continue from it.
 */
package com.example.simplecalculate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExpressionTransition {
    //用于储存每次的结果，方便叠加计算
    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    /**
     * Text of the last answer, "0" before any; whole answers are stored without ".0" and infinite
     * ones reset it to "0".
     */
    private String result = "0";

    //按照逻辑删除运算数据（表达式）
    void deleteExpression(StringBuilder display, StringBuilder expression) {
        if (display.length() == 0) {
            return;
        }
        if (display.toString().endsWith("e") || display.toString().endsWith("π")) {
//自然指数e与圆周率π在表达式中都是22个字符
            expression.delete(expression.length() - 22, expression.length());
            // The "*" that replace put between an operand and the constant goes with it.
            if (expression.toString().endsWith("*") && display.charAt(display.length() - 2) != MainActivity.SYMBOL_DISPLAY_CHAR_MUL) {
                expression.deleteCharAt(expression.length() - 1);
            }
        } else if (display.toString().endsWith("%")) {
            // A "%" accounts for four expression characters, and a "/" left exposed after them is
            // removed as well.
            expression.delete(expression.length() - 4, expression.length());
            if (expression.toString().endsWith("/")) {
                expression.delete(expression.length() - 1, expression.length());
            }
        } else if (expression.toString().endsWith("log10(")) {
            expression.delete(expression.length() - 6, expression.length());
        } else {
            expression.delete(expression.length() - 1, expression.length());
        }
        display.delete(display.length() - 1, display.length());
        //删除剩余的函数名字母
        for (int i = display.length() - 1; display.length() > 0 &&  !display.toString().endsWith("π") && !display.toString().endsWith("e") && i >= 0 && Character.isLetter(display.charAt(i)); i--) {
            display.delete(display.length() - 1, display.length());
        }
        for (int i = expression.length() - 1; expression.length() > 0 && i >= 0 && Character.isLetter(expression.charAt(i)); i--) {
            expression.delete(expression.length() - 1, expression.length());
        }
    }

    boolean isJudgeLetter(String string) {
        return string.startsWith("sin") || string.startsWith("cos") || string.startsWith("tan") || string.startsWith("lg") || string.startsWith("sqrt") || string.startsWith("ln") || string.startsWith("cot");
    }

    private boolean isJudgeSymbol(String string) {
        // True when the text ends where an operand is expected: after an operator, in either its
        // ASCII or shown form, or after "(".
        return string.endsWith("-") || string.endsWith("+") || string.endsWith("×") || string.endsWith("÷") || string.endsWith("*") || string.endsWith("/") || string.endsWith("(");
    }

    //展示运算数据
    boolean replace(StringBuilder display, String string) {
        // The snapshot is taken before any edit, and later loops read the old text ("=" takes it
        // again after trimming). Returns true when ")" is auto-added, or when input after ")", "%", e
        // or π is refused.
        char[] arrDisplay = display.toString().toCharArray();
        boolean insert = false;
        switch (string) {
            case "-":
                // A second "-" replaces the first, so minuses never double; on an empty display
                // after a nonzero answer, say result "5", the text becomes "5-".
                if (display.toString().endsWith("-")) {
                    display.deleteCharAt(display.length() - 1);
                }
                else if (display.length() == 0 && !result.equals("0"))
                    display.append(result);
                display.append(string);
                break;
            case "=":
                if (isJudgeSymbol(display.toString())) {
                    display.delete(display.length() - 1, display.length());
                } else if (display.toString().endsWith(".")) {
                    display.append("0");
                }
                arrDisplay = display.toString().toCharArray();
                // Each "(" appends ")" at the end and each ")" deletes the last character; while
                // no prefix holds more ")" than "(", as the "()" branch keeps it, each delete
                // removes a ")" appended here, so "(2+(3" becomes "(2+(3))".
                for (int i = 0; i < arrDisplay.length; i++) {
                    //遍历找到"("
                    if (arrDisplay[i] == MainActivity.SYMBOL_CHAR_LEFT_BRACKET) {
                        //补齐右括号
                        display.append(")");
                    }
                    //在最后一位删除")"
                    if (arrDisplay[i] == MainActivity.SYMBOL_CHAR_RIGHT_BRACKET) {
                        display.deleteCharAt(display.length() - 1);
                    }
                }
                break;
            case "()":
                // One key serves both brackets: "(" where an operand is expected, and ")" only
                // after a digit, e, π or ")" while the count of "(" minus ")" is positive;
                // otherwise the key does nothing. Example: "(2+3" gains ")", while "2+3" stays
                // unchanged.
                if (display.length() == 0 || isJudgeSymbol(display.toString())) {
                    display.append("(");
                } else {
                    if (Character.isDigit(arrDisplay[arrDisplay.length - 1]) || display.toString().endsWith("e") || display.toString().endsWith("π") || display.toString().endsWith(")")) {
                        int num = 0;
                        for (char i : arrDisplay) {
                            //当字符对应的字符串等于"("，则num累加
                            if (i == MainActivity.SYMBOL_CHAR_LEFT_BRACKET) {
                                num++;
                            }
                            if (i == MainActivity.SYMBOL_CHAR_RIGHT_BRACKET) {
                                num--;
                            }
                        }
                        if (num > 0) {
                            display.append(")");
                            insert = true;
                        }
                    }
                }
                break;
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "e":
            case "π":
            case "sin(":
            case "cos(":
            case "tan(":
            case "cot(":
            case "lg(":
            case "log10(":
            case "ln(":
            case "log(":
            case "sqrt(":
            case "√(":
                //数字、常数与函数不能紧跟在")"、%、e、π之后
                if (!display.toString().endsWith(")") && !display.toString().endsWith("%") && !display.toString().endsWith("e") && !display.toString().endsWith("π")) {
                    display.append(string);
                } else {
                    insert = true;
                }
                break;
            case "3.14159265358979323846":
            case "2.71828182845904523536":
                // The constant values are joined to the text before them with "*", so "2" followed
                // by the π value becomes "2*3.14159265358979323846"; deleteExpression relies on
                // this.
                if (display.length() > 0 && !isJudgeSymbol(display.toString())){
                    display.append("*");
                }
                display.append(string);
                break;
            case ".": {
                if (display.toString().endsWith(")") || display.toString().endsWith("%")) {
                    insert = true;
                    break;
                }
                boolean out = false;
                int j = 0;
                // out ends true only if a "." follows the last operator in the snapshot, so each
                // number takes at most one point: "1.5+2" accepts "." while "1.5" ignores it.
                for (int i = 0; i < arrDisplay.length; i++) {
                    if (arrDisplay[i] == MainActivity.SYMBOL_CHAR_DOT) {
                        out = true;
                        j = i;
                    } else {
                        //遇到运算符后重新允许输入小数点
                        if (arrDisplay[i] == MainActivity.SYMBOL_CHAR_ADD || arrDisplay[i] == MainActivity.SYMBOL_CHAR_SUB || arrDisplay[i] == MainActivity.SYMBOL_CHAR_MUL || arrDisplay[i] == MainActivity.SYMBOL_CHAR_DIV || arrDisplay[i] == MainActivity.SYMBOL_DISPLAY_CHAR_DIV || arrDisplay[i] == MainActivity.SYMBOL_DISPLAY_CHAR_MUL && j < i) {
                            out = false;
                        }
                    }
                }
                if (!out) {
                    display.append(string);
                }
                break;
            }
            default:
                //运算符与指数的处理
                if (display.length() == 0) {
                    display.append(result);
                } else {
                    while (isJudgeSymbol(display.toString())) {
                        display.delete(display.length() - 1, display.length());
                    }
                }
                display.append(string);
                break;
        }
        return insert;
    }

    //作用是转换成数组
    String[] stringArr(String equal) {
        char[] c = equal.toCharArray();
        List<String> s = new ArrayList<>();
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < c.length; i++) {
            // Digits, "." and "E" build a number token, lowercase letters build a function name
            // (digits join it, so "log10" stays whole), and "-" right after "E" stays in forms
            // like "1.0E-5"; any other character becomes its own token. "12+sin(3)" yields 12 +
            // sin ( 3 ).
            if (Character.isDigit(c[i]) || c[i] == MainActivity.SYMBOL_CHAR_DOT || c[i] == 'E') {
                str.append(c[i]);
                if (i == c.length - 1) {
                    if (str.length() > 0) {
                        s.add(str.toString());
                        str.delete(0, str.length());
                    }
                }
            } else if (Character.isLowerCase(c[i])) { //小写字母组成函数名
                str.append(c[i]);
            } else if (str.length() > 0 && str.toString().endsWith("E") && c[i] == '-') { //科学计数法中E后的负号
                str.append(c[i]);
            } else {
                if (str.length() > 0) {
                    s.add(str.toString());
                    str.delete(0, str.length());
                }
                s.add(String.valueOf(c[i]));
            }
        }
        return minusJudge(s);
    }

    //转换为负数的处理
    private String[] minusJudge(List<String> list) {
        // Tokens are inserted from the end backwards, so positions in finalList up to i stay
        // aligned with list.
        List<String> finalList = new LinkedList<>();
        finalList.addAll(list);
        //从后向前遍历所有元素
        for (int i = list.size() - 1; i >= 0; i--) {
            // A "-" at the start or after an operator or "(" is unary and wraps the next token, or
            // the bracket group that it opens: "-3*2" becomes ( 0 - 3 ) * 2.
            if (list.get(i).equals("-")) {
                if (i == 0) {
//                    当第一个元素为“-”时，转换为“(0-x)”的形式
                    finalList.add(i, "0");
                    finalList.add(i, "(");
                    // Traced for "--3": i = 1 gives - ( 0 - 3 ), then i = 0 finds that bracket
                    // group as its operand and gives ( 0 - ( 0 - 3 ) ).
                    finalList.add(operandEnd(finalList, i + 3) + 1, ")");
                } else if (list.get(i - 1).equals("+") || list.get(i - 1).equals("-") || list.get(i - 1).equals("*") || list.get(i - 1).equals("/") || list.get(i - 1).equals("(")) {
//                    在-前面有运算符或者有“（”时，在-前面添加“（0”，且在-后面添加“）”
                    finalList.add(i, "0");
                    finalList.add(i, "(");
                    finalList.add(operandEnd(finalList, i + 3) + 1, ")");
                }
            }
        }
        return finalList.toArray(new String[finalList.size()]);
    }

    // The index where the operand that starts at start ends: the token itself, or, when that is
    // "(", the ")" that closes it.
    private int operandEnd(List<String> tokens, int start) {
        int depth = 0;
        for (int i = start; i < tokens.size(); i++) {
            // In ( 1 + 1 ) * 2 from index 0 the answer is 4; an unmatched "(" yields the last
            // index, so minusJudge's ")" goes at the end.
            depth += tokens.get(i).equals("(") ? 1 : tokens.get(i).equals(")") ? -1 : 0;
            if (depth <= 0) {
                return i;
            }
        }
        return tokens.size() - 1;
    }

    String resultJudge(String result) {
        //结果显示Int和非Int时的不同判断
        if (Math.round(Double.parseDouble(result)) - Double.parseDouble(result) == 0) {
            this.result = String.valueOf((long) Double.parseDouble(result));
            return this.result;
        } else {
            // Infinity and -Infinity show "∞" and "-∞" and reset the running result to "0".
            if (result.endsWith("Infinity")) {
                this.result = "0";
                return result.replace("Infinity", "∞");
            } else {
                // The unrounded text is stored so later calculations keep full precision, while
                // the shown value is rounded to 11 decimal places: "0.30000000000000004" shows as
                // "0.3".
                this.result = result;
                BigDecimal b = new BigDecimal(Double.parseDouble(result)).setScale(11, RoundingMode.HALF_UP);
                return String.valueOf(b.doubleValue());
            }
        }
    }
}
