/*
 * Holds one quiz card as plain mutable fields with getters and setters. The class checks nothing,
 * so a card whose answer is outside the four options, or whose options are null, passes through
 * unchanged.
 */
package com.velvenix.main.bean;

/**
 * A quiz card of a video: the question, its four options and the right one ("0".."3"); id is
 * empty for a card not saved yet.
 */
public class EditQuestionBean {
    private String id;
    private String problem;
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    /**
     * Stored as text rather than an int, so an index arrives as "2" and must be compared as a
     * string or parsed; "2" picks option_c, the third option.
     */
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getOption_a() {
        return option_a;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
