package com.prirator.mm;

import android.support.v4.content.FileProvider;

/**
 * 应用自己的FileProvider（拍照时把图片文件的content://地址交给相机）。
 * Callers use the inherited static getUriForFile with the authority "com.ysx.gl.fileprovider".
 * A subclass of its own keeps it from clashing with another library's FileProvider entry in the
 * manifest.
 */
public class MyFileProvider extends FileProvider {
}
