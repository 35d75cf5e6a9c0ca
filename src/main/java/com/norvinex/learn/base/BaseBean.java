package com.norvinex.learn.base;

import java.io.Serializable;

/**
 * Superclass of every response bean: the server's result code (0 means success) and its message.
 * Serializable, so beans can travel in Intent extras and fragment arguments.
 */
public class BaseBean implements Serializable {
    public int code;
    public String message;
}
