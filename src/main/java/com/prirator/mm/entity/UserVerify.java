/*
 * Turns a stored account-exists flag into a boolean that is true only when it trims to "1".
 */
package com.prirator.mm.entity;

public class UserVerify {
    private String isAccountExist = "";

    public boolean getIsAccountExist() {
        return isAccountExist.trim().equals("1");
    }

    public void setIsAccountExist(String isAccountExist) {
        this.isAccountExist = isAccountExist;
    }

}
