/*
 * Appends each parameter to a StringBuilder, URL-encoding the value but not the key. The first put
 * adds no '&' and every later put does. For example, new UrlBuilder("tlist?").put("a", "1
 * 2").put("b", "x") builds "tlist?a=1+2&b=x".
 */
package com.telbenex.launcher.theme.base.result.remote.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Appends key=value parameters, joined by '&', to a base such as "tlist?".
 */
public class UrlBuilder {

  private final StringBuilder url;
  private boolean first = true;

  public UrlBuilder(String base) {
    url = new StringBuilder(base);
  }

  public UrlBuilder put(String key, String value) {
    try {
      url.append(first ? "" : "&").append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every Java platform must support, so this branch is not expected to
      // run.
      throw new IllegalStateException(e);
    }
    first = false;
    return this;
  }

  public String buildUrl() {
    return url.toString();
  }
}
