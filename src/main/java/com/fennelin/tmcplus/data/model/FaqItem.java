package com.fennelin.tmcplus.data.model;

/**
 * One FAQ entry: the question and its HTML answer.
 */
public final class FaqItem {
    public String question;
    public String answer;

    /**
     * The answer is HTML and must be rendered as HTML, not set as plain text.
     */
    public FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
