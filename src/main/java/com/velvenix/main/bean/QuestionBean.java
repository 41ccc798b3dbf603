/*
 * Models one multiple-choice question whose options are flagged A to D; the correct choice is the
 * first option marked selected. Both constructors fill the list with four entries, and
 * setRightAnswer marks options by comparing their answer text.
 */
package com.velvenix.main.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Serializable {
    private static final long serialVersionUID = 9156214636983412707L;
    private static final String[] OPTIONS = new String[]{"A", "B", "C", "D"};

    private String question;

    private final List<Options> ask = new ArrayList<>(4);

    public QuestionBean() {
        for (String OPTION : OPTIONS) {
            ask.add(new Options(OPTION));
        }
    }

    /**
     * Keeps the first four given options by reference and pads any gap with fresh blank options
     * carrying the matching flag. For example, two options give [given0, given1, new C, new D],
     * and six give only the first four. Given flags are not re-checked, and a null list throws on
     * size().
     */
    public QuestionBean(List<Options> ask) {
        boolean isFull = ask.size() >= 4;
        for (int i = 0; i < 4; i++) {
            if (isFull || ask.size() > i) {
                this.ask.add(ask.get(i));
            } else {
                this.ask.add(new Options(OPTIONS[i]));
            }
        }
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Options> getAsk() {
        return ask;
    }

    @Nullable
    public Options getRightAnswer() {
        for (Options options : ask) {
            if (options.isSelected) {
                return options;
            }
        }
        return null;
    }

    /**
     * 设置正确答案
     */
    public boolean setRightAnswer(String rightAnswer) {
        boolean result = false;
        for (Options options : ask) {
            if (TextUtils.equals(options.getAnwser(), rightAnswer)) {
                options.setSelected(true);
                result = true;
            } else {
                options.setSelected(false);
            }
        }
        return result;
    }

    public static class Options implements Serializable {
        private static final long serialVersionUID = -2707600643698903311L;
        private final String flag;//A、B、C、D
        private String mAnwser;//答案选项内容
        private boolean isSelected;//是否为正确答案

        private Options(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }

        public String getAnwser() {
            return mAnwser;
        }

        public void setAnwser(String answer) {
            mAnwser = answer;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
