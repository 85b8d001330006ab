/*
 * Holds a list of entries, each with one words String. Unlike the other beans here, it has no code
 * or msg.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * OCR result of a photographed IMEI label: one entry per recognised line.
 */
public class IMEIBean {

    /**
     * The list stays null if never set, so check it before iterating and reading each getWords().
     */
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public static class WordsResultBean {

        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
