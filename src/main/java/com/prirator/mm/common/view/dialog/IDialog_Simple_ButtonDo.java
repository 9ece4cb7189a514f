/*
 * Callback pair that the dialogs' left and right buttons invoke.
 */
package com.prirator.mm.common.view.dialog;

/**
 * 对话框左右按钮的点击回调
 */
public interface IDialog_Simple_ButtonDo {

    void doSthRight();

    void doSthLeft();

}
