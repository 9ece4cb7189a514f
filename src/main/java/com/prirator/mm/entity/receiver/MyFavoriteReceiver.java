/*
 * Wraps a list of MyFavorite entries in body, which is null until setBody is called.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.MyFavorite;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyFavoriteReceiver {

    private ArrayList<MyFavorite> body;

    public ArrayList<MyFavorite> getBody() {
        return body;
    }

    public void setBody(ArrayList<MyFavorite> body) {
        this.body = body;
    }

}
