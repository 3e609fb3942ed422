/*
 * Global mutable static strings, readable and writable from anywhere.
 */
package com.ls.study.Mark;

/**
 * 习题ID
 */
public class Mark {
    public static String TestQuestionsAnswerSituationID;
    public static String jcUrl ;

}
