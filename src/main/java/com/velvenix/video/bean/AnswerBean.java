package com.velvenix.video.bean;

/**
 * An option of the video quiz: its label ("A:") and text.
 */
public class AnswerBean {
    /**
     * The option's label, drawn in tv_select before the answer text.
     */
    private String select;
    private String answer;

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
