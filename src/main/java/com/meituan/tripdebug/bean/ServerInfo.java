/*
 * Serializable record of a title, a value and its option strings.
 */
package com.meituan.tripdebug.bean;

import java.io.Serializable;

public final class ServerInfo implements Serializable {
    public String title;
    public String value;
    public String[] options;
}
