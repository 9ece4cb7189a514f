/*
 * Carries the user id returned by registration; it defaults to "" so a reply without one reads as
 * empty rather than null.
 */
package com.prirator.mm.entity;

/**
 * 注册结果，userId 用于随后的登录
 */
public class RegistResult {
    private String userId = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
