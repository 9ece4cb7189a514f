/*
 * Holds search keywords in two shapes: a flat string list in wordsAry, and the nested NewBody and
 * NewMostSearchWord types, where each keyword sits in its own object.
 */
package com.prirator.mm.entity.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热关键字
 */
public class MostSearchWordsReceiver {

    /**
     * Static nested class, so it can be created without an outer instance; its list starts empty.
     */
    public static class NewBody {
        private List<NewMostSearchWord> body = new ArrayList<>();
        public List<NewMostSearchWord> getBody() {
            return body;
        }

        public void setBody(List<NewMostSearchWord> body) {
            this.body = body;
        }
    }

    public static class NewMostSearchWord {
        /**
         * Defaults to an empty string, so getKeywordsName returns null only if setKeywordsName was
         * given null.
         */
        private String keywordsName = "";

        public String getKeywordsName() {
            return keywordsName;
        }

        public void setKeywordsName(String keywordsName) {
            this.keywordsName = keywordsName;
        }
    }

    private ArrayList<String> wordsAry = new ArrayList<String>();

    public ArrayList<String> getWordsAry() {
        return wordsAry;
    }

    public void setWordsAry(ArrayList<String> wordsAry) {
        this.wordsAry = wordsAry;
    }

}
