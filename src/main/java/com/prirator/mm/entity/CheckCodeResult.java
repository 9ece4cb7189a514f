/*
 * Holds the phone number a code was requested for, together with the returned body.
 */
package com.prirator.mm.entity;

/**
 * 获取验证码结果
 */
public class CheckCodeResult {
    private String phoneNumber = "";
    /**
     * Non-null until setBody stores null, so getBody().getValidateId() can be called on a new
     * instance.
     */
    private Body body = new Body();

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * 验证码信息，validateId 在提交验证码时一并发送
     */
    public static class Body {
        private String validateId = "";

        public String getValidateId() {
            return validateId;
        }

        public void setValidateId(String validateId) {
            this.validateId = validateId;
        }
    }
}
