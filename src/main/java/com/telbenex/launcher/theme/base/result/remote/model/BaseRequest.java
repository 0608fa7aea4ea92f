package com.telbenex.launcher.theme.base.result.remote.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A server request's parameters, in the order they are put.
 */
public abstract class BaseRequest {

  protected final Map<String, String> params = new LinkedHashMap<String, String>();

  protected void putParam(String key, String value) {
    params.put(key, value);
  }
}
