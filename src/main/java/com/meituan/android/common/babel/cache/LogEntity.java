/*
 * Plain mutable holder with public fields and no behaviour; _time is a long and _level an int.
 */
package com.meituan.android.common.babel.cache;

/** One cached log row. */
public class LogEntity {
    public int _id;
    public String _content;
    public long _time;
    public String _uploaded;
    public String _type;
    public int _level;
}
