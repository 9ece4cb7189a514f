/*
 * Masks password text by wrapping the source in a CharSequence that reports the source's length
 * but answers '*' at every index, so the TextView draws stars. The wrapper reads the source
 * lazily, so the length follows the current text. subSequence wraps the matching slice, so partial
 * reads stay masked as well.
 */
package com.prirator.mm.common.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码框显示为星号（*），代替系统默认的圆点
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence source;

        PasswordCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new PasswordCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
