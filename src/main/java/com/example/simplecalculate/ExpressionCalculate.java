/*
 * Evaluates token arrays: stringExpression turns infix tokens into postfix with an operator stack,
 * exceptionResult runs the postfix list on a stack of number strings, and getBinaryResult applies
 * each operator. ExpressionTransition supplies the tokens, and getExceptionResult also formats the
 * answer and records it as the running result. complexExceptionResult treats the first token as a
 * function name and applies it to the value of the rest.
 */
package com.example.simplecalculate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

//计算表达式的结果
class ExpressionCalculate {
    //判断运算符号
    private boolean isOperationSymbol(String element) {
        return element.equals("-") || element.equals("+") || element.equals("*") || element.equals("/");
    }

    //按照式子的优先级获取
    private int getPriority(String op) {
        int priority = 0;
        switch (op) {
            case "+":
            case "-":
                priority = 1;
                break;
            case "*":
            case "/":
                priority = 2;
                break;
            default:
                break;
        }
        return priority;
    }

    //按照单目运算方式计算
    private double getUnaryResult(double nmb, String op) {
        // Any name not listed returns -1.
        double result = -1;
        switch (op) {
            case "sin":
                result = Math.sin(nmb);
                break;
            case "cos":
                result = Math.cos(nmb);
                break;
            case "tan":
                result = Math.tan(nmb);
                break;
            case "cot":
                result = 1 / Math.tan(nmb);
                break;
            case "log10":
                //常用对数函数默认底数为 10
                result = Math.log10(nmb);
                break;
            case "log":
                //自然对数函数
                //以自然常数（e≈2.718281828459）为底，书写为 ln(x)
                result = Math.log(nmb);
                break;
            case "sqrt":
                result = Math.sqrt(nmb);
                break;
            default:
                break;
        }
        return result;
    }

    //按照双目运算方式计算
    private double getBinaryResult(double nmb_a, double nmb_b, String op) {
        // nmb_a is the right operand, popped first by exceptionResult, so 8 - 3 arrives as nmb_a
        // 3, nmb_b 8 and returns 5.
        double result = -1;
        // Addition and subtraction use BigDecimal built from each double's decimal text, so 0.1 +
        // 0.2 gives 0.3 rather than 0.30000000000000004; dividing by zero in plain doubles yields
        // Infinity.
        BigDecimal a = new BigDecimal(Double.toString(nmb_a));
        BigDecimal b = new BigDecimal(Double.toString(nmb_b));
        switch (op) {
            case "+":
                result = b.add(a).doubleValue();
                break;
            case "-":
                result = b.subtract(a).doubleValue();
                break;
            case "*":
                result = nmb_b * nmb_a;
                break;
            case "/":
                result = nmb_b / nmb_a;
                break;
            default:
                break;
        }
        return result;
    }

    //转换成后缀表达式
    List<String> stringExpression(String[] becomeSymbol) {
        Stack<String> s = new Stack<>();
        List<String> list = new ArrayList<>();
        for (String i : becomeSymbol) {
            if (isOperationSymbol(i) || i.equals("(") || i.equals(")")) {
                if (i.equals("(")) {
                    s.push(i);
                } else {
                    if (isOperationSymbol(i)) {
                        while (isOperationSymbol(i)) {
                            // Stacked operators of equal or higher priority are output before the
                            // new one is pushed, so 8 - 3 - 2 becomes 8 3 - 2 - and 2 + 3 * 4
                            // becomes 2 3 4 * +; only the break leaves this loop.
                            if (s.empty() || s.peek().equals("(") || getPriority(s.peek()) < getPriority(i)) {
                                s.push(i);
                                break;
                            } else {
                                list.add(s.pop());
                            }
                        }
                    } else {
                        if (i.equals(")")) {
                            // Brackets must balance: an unmatched ")" empties the stack and peek
                            // throws EmptyStackException.
                            while (!s.peek().equals("(")) {
                                list.add(s.pop());
                            }
                            s.pop();
                        }
                    }
                }
            } else {
                list.add(i);
            }
        }
        while (!s.empty()) {
            list.add(s.pop());
        }
        return list;
    }

    //进行运算表达式的运算
    String exceptionResult(String[] becomeSymbol) {
        Stack<String> s = new Stack<>();
        List<String> sf = stringExpression(becomeSymbol);
        for (int i = 0; i < sf.size(); i++) {
            if (!isOperationSymbol(sf.get(i))) {
                s.push(sf.get(i));
            } else {
                // Arguments evaluate left to right, so the top pop becomes nmb_a; for 2 3 4 * +
                // the * pushes "12.0" and + then leaves "14.0".
                s.push(String.valueOf(
                        getBinaryResult(
                                Double.parseDouble(s.pop()), Double.parseDouble(s.pop()),
                                sf.get(i))));
            }
        }
        return s.pop();
    }

    String getExceptionResult(ExpressionTransition transition, String str) {
        return transition.resultJudge(exceptionResult(transition.stringArr(str)));
    }

    //进行单目与双目共同运算
    String complexExceptionResult(ExpressionTransition transition, String str) {
        // For "sin(30)" the tokens are sin ( 30 ), so functionName is "sin" and the argument ( 30
        // ) evaluates to 30.0.
        String[] tokens = transition.stringArr(str);
        //添加单目运算符判断
        String functionName = tokens[0];
        String[] argument = new String[tokens.length - 1];
        int k = 0;
        for (int i = 1; i < tokens.length; i++) {
            argument[k] = tokens[i];
            k++;
        }
        // The value skips resultJudge, so it is unrounded and the running result stays as it was.
        return String.valueOf(getUnaryResult(Double.parseDouble(exceptionResult(argument)), functionName));

    }


}
